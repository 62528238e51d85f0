package app.core;

/** Stand-in for the vector path defaults the icon builders read (PathFillType.NonZero). */
public final class VectorDefaults {
    /** PathFillType.NonZero. */
    public static final int fillType = 0;
    public static final int defaultFillType = fillType;
    public static final int stable = fillType;

    private VectorDefaults() {
    }
}
