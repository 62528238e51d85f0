package app.core;

/** Stand-in: Compose's Row measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class RowLayouts {
    private RowLayouts() {
    }

    public static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }

    public static NodeLayoutPolicy rowMeasurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }
}
