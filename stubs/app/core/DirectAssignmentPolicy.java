package app.core;

/** Stand-in: one of the callers' names for a Compose MeasurePolicy (NodeLayoutPolicy implements it). */
public interface DirectAssignmentPolicy {
}
