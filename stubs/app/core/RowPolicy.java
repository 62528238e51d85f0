package app.core;

/** Stand-in: a name for a Compose MeasurePolicy (NodeLayoutPolicy implements it) that also holds Row/Column policy factories. */
public interface RowPolicy {
    static NodeLayoutPolicy measure(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }

    static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }

    static NodeLayoutPolicy rememberRowPolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }
}
