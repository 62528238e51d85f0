package app.core;

/** Stand-in: a name for a Compose MeasurePolicy (NodeLayoutPolicy implements it) that also holds Row/Column policy factories. */
public interface ColumnPolicy {
    static NodeLayoutPolicy measure(Object arrangement, Object alignment, Object composer, int changed) {
        // A new policy each call, where Compose shares or remembers one.
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }

    static NodeLayoutPolicy measurePolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }

    static NodeLayoutPolicy rememberColumnPolicy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.COLUMN, arrangement, alignment);
    }
}
