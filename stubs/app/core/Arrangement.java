package app.core;

/** Stand-in: Compose's Arrangement object (Start, Top); see Spacing. */
public class Arrangement {
    public static final Spacing Start = Spacing.ARRANGE_START;
    public static final Spacing Top = Spacing.ARRANGE_TOP;

    protected Arrangement() {
    }
}
