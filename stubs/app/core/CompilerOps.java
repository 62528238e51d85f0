package app.core;

/** Stand-in: Compose's Alignment values under one of the callers' names (see Spacing); the name's other meaning (a job) is not here. */
public class CompilerOps {
    public static final Spacing centerVertically = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing start = Spacing.ALIGN_START;
    public static final Spacing center = Spacing.CENTER;
    public static final Spacing Start = Spacing.ALIGN_START;
    public static final Spacing topStart = Spacing.TOP_START;
    public static final Spacing Top = Spacing.ALIGN_TOP;
    public static final Spacing centerHorizontally = Spacing.ALIGN_CENTER_HORIZONTALLY;
    public static final Spacing START = Spacing.ALIGN_START;
    public static final Spacing centerEnd = Spacing.CENTER_END;
    public static final Spacing centerStart = Spacing.CENTER_START;
    public static final Spacing CENTER_VERTICALLY = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing TOP_START = Spacing.TOP_START;
    public static final Spacing CenterVertically = Spacing.ALIGN_CENTER_VERTICALLY;
    public static final Spacing CenterHorizontally = Spacing.ALIGN_CENTER_HORIZONTALLY;
    public static final Spacing boxAlign = Spacing.CENTER;
    public static final Spacing columnAlign = Spacing.ALIGN_CENTER_HORIZONTALLY;
    public static final Spacing bottom = Spacing.ALIGN_BOTTOM;
    public static final Spacing top = Spacing.ALIGN_TOP;

    protected CompilerOps() {
        this.kind = 0;
    }

    /** A merged lambda class's instance of the given kind (the traced launch's future marker, kind 14). */
    public final int kind;

    public CompilerOps(int kind) {
        this.kind = kind;
    }
}
