package app.core;

/** Stand-in: the shrunk name of a Column's MeasurePolicy (NodeLayoutPolicy implements it). */
public interface Rs {
}
