package app.core;

/** Stand-in: a name for a Compose MeasurePolicy (NodeLayoutPolicy implements it) that also holds a Row/Column policy factory. */
public interface RowMeasure {
    static NodeLayoutPolicy policy(Object arrangement, Object alignment, Object composer, int changed) {
        return NodeLayoutPolicy.linear(NodeLayoutPolicy.ROW, arrangement, alignment);
    }
}
