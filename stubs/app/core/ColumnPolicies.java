package app.core;

/** Stand-in: Compose's Column measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class ColumnPolicies {
    private ColumnPolicies() {
    }

    public static NodeLayoutPolicy create(Object arrangement, Object alignment, Object composer, int changed) {
        // A new policy each call, never remembered.
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }

    public static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }
}
