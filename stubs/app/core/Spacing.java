package app.core;

/**
 * Stand-in: Compose's Arrangement and Alignment values, how a Row, Column or Box would place its children.
 * Nothing is placed: the value keeps its name, its spacing (dp) and, for an alignment, its bias on each
 * axis, so a measure policy can tell a Row's alignment (vertical) from a Column's (horizontal). The callers
 * give arrangements and alignments many alias types, all implemented here; {@code new Spacing(dp)} is
 * Arrangement.spacedBy(dp).
 */
public class Spacing implements HorizontalArrangement, VerticalArrangement, RowArrangement, ArrangementSpec,
        ArrangementBase, HorizontalAlignment, VerticalAlignment, VerticalAlign, HorizontalAlign, ColumnAlignment,
        BoxAlign, BoxAlignment, CrossAlign, VerticalBias, HorizontalBias, Alignment, pl, SS, ol {
    /** Which axis an alignment acts on. */
    public static final int ARRANGEMENT = 0;
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;
    public static final int BOTH = 3;

    // The canonical values; Arrangements, Alignments, CompilerOps and Arrangement hand them out.
    static final Spacing ARRANGE_START = arrangement("Start");
    static final Spacing ARRANGE_END = arrangement("End");
    static final Spacing ARRANGE_TOP = arrangement("Top");
    static final Spacing ARRANGE_BOTTOM = arrangement("Bottom");
    static final Spacing ARRANGE_CENTER = arrangement("Center");
    static final Spacing ARRANGE_SPACE_BETWEEN = arrangement("SpaceBetween");
    static final Spacing ALIGN_START = new Spacing("Start", HORIZONTAL, 0f, -1f, 0f);
    static final Spacing ALIGN_CENTER_HORIZONTALLY = new Spacing("CenterHorizontally", HORIZONTAL, 0f, 0f, 0f);
    static final Spacing ALIGN_END = new Spacing("End", HORIZONTAL, 0f, 1f, 0f);
    static final Spacing ALIGN_TOP = new Spacing("Top", VERTICAL, 0f, 0f, -1f);
    static final Spacing ALIGN_CENTER_VERTICALLY = new Spacing("CenterVertically", VERTICAL, 0f, 0f, 0f);
    static final Spacing ALIGN_BOTTOM = new Spacing("Bottom", VERTICAL, 0f, 0f, 1f);
    static final Spacing TOP_START = new Spacing("TopStart", BOTH, 0f, -1f, -1f);
    static final Spacing TOP_CENTER = new Spacing("TopCenter", BOTH, 0f, 0f, -1f);
    static final Spacing CENTER = new Spacing("Center", BOTH, 0f, 0f, 0f);
    static final Spacing CENTER_START = new Spacing("CenterStart", BOTH, 0f, -1f, 0f);
    static final Spacing CENTER_END = new Spacing("CenterEnd", BOTH, 0f, 1f, 0f);

    /** The alignments callers read under this name. */
    public static final Spacing start = ALIGN_START;
    public static final Spacing top = ALIGN_TOP;
    /**
     * Unlike the two-axis CENTER, the lower-case center is the vertical centre alignment
     * (CenterVertically), so it belongs with a Row's children, not a Box's.
     */
    public static final Spacing center = ALIGN_CENTER_VERTICALLY;

    public final String name;
    /** ARRANGEMENT, or the axis an alignment acts on. */
    public final int axis;
    /** Space between children, in dp (arrangements). */
    public final float space;
    /** -1 start/top, 0 center, 1 end/bottom (alignments). */
    public final float horizontalBias;
    public final float verticalBias;

    /** Arrangement.spacedBy(space). */
    public Spacing(float space) {
        // Compose lays children out with this gap, but this stub only keeps the number, and two
        // spacings are equal when their dp values match.
        this("SpacedBy(" + space + ")", ARRANGEMENT, space, 0f, 0f);
    }

    Spacing(String name, int axis, float space, float horizontalBias, float verticalBias) {
        this.name = name;
        this.axis = axis;
        this.space = space;
        this.horizontalBias = horizontalBias;
        this.verticalBias = verticalBias;
    }

    private static Spacing arrangement(String name) {
        return new Spacing(name, ARRANGEMENT, 0f, 0f, 0f);
    }

    public boolean isArrangement() {
        return axis == ARRANGEMENT;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Spacing)) {
            return false;
        }
        Spacing that = (Spacing) other;
        return name.equals(that.name) && axis == that.axis && space == that.space
                && horizontalBias == that.horizontalBias && verticalBias == that.verticalBias;
    }

    @Override
    public int hashCode() {
        return (name.hashCode() * 31 + axis) * 31 + Float.floatToIntBits(space);
    }

    @Override
    public String toString() {
        return name;
    }
}
