package app.core;

/** Stand-in: a Row/Column measure-policy factory under the callers' name (see NodeLayoutPolicy). */
public final class BoxLayouts {
    private BoxLayouts() {
    }

    public static NodeLayoutPolicy box(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }
}
