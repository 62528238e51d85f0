package app.core;

/** Stand-in: Compose's Row/Column measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class RowColumnKt {
    private RowColumnKt() {
    }

    public static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }
}
