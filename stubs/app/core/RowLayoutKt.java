package app.core;

/** Stand-in: Compose's Row measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class RowLayoutKt {
    private RowLayoutKt() {
    }

    public static NodeLayoutPolicy rowPolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }
}
