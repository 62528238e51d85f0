package app.core;

/**
 * Grid column counts and row heights, with heights in dp.
 */
public abstract class Dimens {
    public static final float baseSpacing = BaseDimens.unit;
    public static final int compactColumns;
    public static final int mediumColumns;
    public static final int expandedColumns;
    public static final int minColumns;
    public static final float rowHeight;
    public static final float largeRowHeight;

    static {
        compactColumns = 3;
        mediumColumns = 4;
        // Medium and expanded layouts both use 4 columns, and there are never fewer than 2.
        expandedColumns = 4;
        minColumns = 2;
        rowHeight = (float) 48.0d;
        largeRowHeight = (float) 68.0d;
    }
}
