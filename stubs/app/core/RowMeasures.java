package app.core;

/** Stand-in: Compose's Row measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class RowMeasures {
    private RowMeasures() {
    }

    public static NodeLayoutPolicy create(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }
}
