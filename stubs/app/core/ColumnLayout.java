package app.core;

/** Stand-in: Compose's Column measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class ColumnLayout {
    private ColumnLayout() {
    }

    public static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        // A new policy each call; Compose shares or remembers one.
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }

    public static NodeLayoutPolicy a(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }

    public static NodeLayoutPolicy columnMeasurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }
}
