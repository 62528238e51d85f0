package app.core;

/** The source that TrackedSets keeps with its pending and active sets; it has no members. */
public interface TrackingSource {}
