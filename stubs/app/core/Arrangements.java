package app.core;

/** Stand-in: Compose's Arrangement values (Start, Top, Center, SpaceBetween...) under the callers' names (see Spacing). */
public class Arrangements {
    public static final Spacing start = Spacing.ARRANGE_START;
    public static final Spacing top = Spacing.ARRANGE_TOP;
    public static final Spacing Top = Spacing.ARRANGE_TOP;
    public static final Spacing TOP = Spacing.ARRANGE_TOP;
    public static final Spacing START = Spacing.ARRANGE_START;
    public static final Spacing DEFAULT = Spacing.ARRANGE_TOP;
    public static final Spacing a = Spacing.ARRANGE_START;
    public static final Spacing spaceBetween = Spacing.ARRANGE_SPACE_BETWEEN;
    public static final Spacing c = Spacing.ARRANGE_TOP;
    public static final Spacing center = Spacing.ARRANGE_CENTER;
    public static final Spacing COLUMN = Spacing.ARRANGE_TOP;
    public static final Spacing Start = Spacing.ARRANGE_START;
    public static final Spacing rowDefault = Spacing.ARRANGE_START;
    public static final Spacing columnDefault = Spacing.ARRANGE_TOP;

    protected Arrangements() {
    }
}
