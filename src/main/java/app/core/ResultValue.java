package app.core;

/** The result a ResultHandler is handed; it has no members. */
public interface ResultValue {}
