package app.core;

import java.util.Objects;

/**
 * Stand-in: the measure policy of a Column, Row or Box (what Updater.set hands SetMeasurePolicy). Nothing is
 * measured: it keeps the layout kind, its arrangement and alignment, so a node can report how it would lay
 * out its children. The callers give it many alias types, all implemented here.
 */
public final class NodeLayoutPolicy implements LayoutPolicy, ColumnPolicy, RowPolicy, RowMeasure, ColumnMeasure,
        RowMeasurePolicy, ColumnMeasurePolicy, AlignmentPolicy, DirectAssignmentPolicy, SpacedMeasurePolicy,
        ComposeLayout, MeasurePolicy, BoxPolicy, M80, VerticalArrangement, SizeConverter, cD0, Rs {
    public static final String COLUMN = "Column";
    public static final String ROW = "Row";
    public static final String BOX = "Box";

    public final String kind;
    public final Object arrangement;
    public final Object alignment;
    public final boolean propagateMinConstraints;

    private NodeLayoutPolicy(String kind, Object arrangement, Object alignment, boolean propagateMinConstraints) {
        this.kind = kind;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.propagateMinConstraints = propagateMinConstraints;
    }

    /**
     * A Row or Column policy. A Row aligns its children vertically and a Column horizontally, so an
     * alignment on one axis tells which it is; otherwise the caller's kind holds.
     */
    static NodeLayoutPolicy linear(String kind, Object arrangement, Object alignment) {
        if (alignment instanceof Spacing) {
            int axis = ((Spacing) alignment).axis;
            if (axis == Spacing.VERTICAL) {
                kind = ROW;
            } else if (axis == Spacing.HORIZONTAL) {
                kind = COLUMN;
            }
        }
        return new NodeLayoutPolicy(kind, arrangement, alignment, false);
    }

    static NodeLayoutPolicy column(Object arrangement, Object alignment) {
        return linear(COLUMN, arrangement, alignment);
    }

    static NodeLayoutPolicy row(Object arrangement, Object alignment) {
        return linear(ROW, arrangement, alignment);
    }

    static NodeLayoutPolicy box(Object alignment, boolean propagateMinConstraints) {
        return new NodeLayoutPolicy(BOX, null, alignment, propagateMinConstraints);
    }

    /** A Box without content: a layout leaf with the modifier's effects. */
    static void emitBox(Object modifier, Object composer) {
        // Only the modifier, passed unmaterialized, and a TopStart box policy are set. Compose's
        // Box(modifier) goes through Layout instead, which also sets the resolved composition
        // locals and the composite key hash, and uses EmptyBoxMeasurePolicy.
        CoroutineScope3.Node node = ((CoroutineScope3) composer).emit("layout");
        NodeOperation.MODIFIER.invoke(node, modifier);
        NodeOperation.MEASURE_POLICY.invoke(node, box(Spacing.TOP_START, false));
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof NodeLayoutPolicy)) {
            return false;
        }
        NodeLayoutPolicy that = (NodeLayoutPolicy) other;
        return kind.equals(that.kind) && Objects.equals(arrangement, that.arrangement)
                && Objects.equals(alignment, that.alignment)
                && propagateMinConstraints == that.propagateMinConstraints;
    }

    @Override
    public int hashCode() {
        return Objects.hash(kind, arrangement, alignment, propagateMinConstraints);
    }

    @Override
    public String toString() {
        if (kind.equals(BOX)) {
            return "Box(" + alignment + (propagateMinConstraints ? ", propagateMinConstraints" : "") + ")";
        }
        return kind + "(" + arrangement + ", " + alignment + ")";
    }
}
