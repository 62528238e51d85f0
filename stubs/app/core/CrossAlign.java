package app.core;

/** Stand-in: one of the callers' names for a Compose Alignment (Spacing implements it). */
public interface CrossAlign {
}
