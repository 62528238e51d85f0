package app.core;

/**
 * Stand-in: the sizes of the text context menu under the names its composables give them
 * (MenuComposables): elevation, corner, paddings, item width and height, and the label's type.
 */
public final class UiDimens {
    private UiDimens() {
    }

    /** Shadow elevation of the menu. */
    public static final float STROKE_WIDTH = 3;
    /** Corner radius of the menu. */
    public static final float BORDER_WIDTH = 4;
    /** Vertical padding of the menu column. */
    public static final float ICON_SIZE = 8;
    /** Horizontal padding and spacing of an item. */
    public static final float TEXT_SIZE = 12;
    /** Minimum and maximum width of an item. */
    public static final float HEADER_SIZE = 112;
    public static final float PANEL_WIDTH = 280;
    /** Height of an item. */
    public static final float ITEM_HEIGHT = 48;
    /** An item's vertical alignment. */
    public static final VerticalAlignment DEFAULT_STYLE = CompilerOps.centerVertically;
    /** The label's font size, weight, letter spacing, alignment and line height. */
    public static final long TIMEOUT = TextUnits.sp(14);
    public static final FontWeights DEFAULT_SHAPE = FontWeights.medium;
    public static final long ALPHA_STEP = TextUnits.sp(0.1f);
    public static final int MAX_LINES = 5;
    public static final long DURATION = TextUnits.sp(20);
}
