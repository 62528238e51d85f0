package app.core;

/** The outcome of an attempt; TransientErrorResult is its transient failure. It has no members. */
public interface AttemptOutcome {}
