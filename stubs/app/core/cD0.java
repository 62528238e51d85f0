package app.core;

/** Stand-in: the shrunk name of a Row's MeasurePolicy (NodeLayoutPolicy implements it). */
public interface cD0 {
}
