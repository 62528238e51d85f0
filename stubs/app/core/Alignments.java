package app.core;

/** Stand-in: Compose's Alignment values under the callers' names (see Spacing). */
public class Alignments {
    public static final Spacing START = Spacing.ALIGN_START;
    public static final Spacing centerVertically = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing CENTER_VERTICALLY = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing centerHorizontally = Spacing.ALIGN_CENTER_HORIZONTALLY;
    public static final Spacing CENTER = Spacing.CENTER;
    public static final Spacing center = Spacing.CENTER;
    public static final Spacing top = Spacing.ALIGN_TOP;
    public static final Spacing columnAlign = Spacing.ALIGN_CENTER_HORIZONTALLY;
    public static final Spacing topCenter = Spacing.TOP_CENTER;
    public static final Spacing start = Spacing.ALIGN_START;
    public static final Spacing TOP_START = Spacing.TOP_START;
    public static final Spacing g = Spacing.CENTER;
    public static final Spacing s = Spacing.ALIGN_START;
    public static final Spacing p = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing t = Spacing.ALIGN_CENTER_HORIZONTALLY;
    public static final Spacing q = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing rowAlign = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing actionAlign = Spacing.ALIGN_END;
    public static final Spacing TOP = Spacing.ALIGN_TOP;
    public static final Spacing CENTER_HORIZONTALLY = Spacing.ALIGN_CENTER_HORIZONTALLY;

    protected Alignments() {
    }
}
