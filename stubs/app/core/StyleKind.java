package app.core;

/** Stand-in: LineHeightStyle.Trim; DEFAULT trims both ends. */
public final class StyleKind {
    public static final StyleKind DEFAULT = new StyleKind(17);

    public final int value;

    public StyleKind(int value) {
        this.value = value;
    }
}
