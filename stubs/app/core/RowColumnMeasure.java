package app.core;

/** Stand-in: Compose's Box measure policy under the callers' name (see NodeLayoutPolicy). */
public final class RowColumnMeasure {
    private RowColumnMeasure() {
    }

    public static NodeLayoutPolicy measurePolicy(Object alignment, boolean propagateMinConstraints) {
        return NodeLayoutPolicy.box(alignment, propagateMinConstraints);
    }
}
