package app.core;

/** Stand-in: Compose's Row measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class RowLayout {
    private RowLayout() {
    }

    public static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }

    public static NodeLayoutPolicy a(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }

    public static NodeLayoutPolicy rowMeasurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }
}
