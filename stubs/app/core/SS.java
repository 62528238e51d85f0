package app.core;

/** Stand-in: one of the callers' names for a Compose Arrangement (Spacing implements it). */
public interface SS {
}
