package app.core;

/** Stand-in: Compose's Column measure-policy factories under the callers' names (see NodeLayoutPolicy). */
public final class LayoutKt {
    private LayoutKt() {
    }

    public static NodeLayoutPolicy columnPolicy(Object arrangement, Object alignment, Object composer, int changed) {
        // Composer and changed are ignored, so the policy is not remembered as in Compose.
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }
}
