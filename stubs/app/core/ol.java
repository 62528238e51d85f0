package app.core;

/** Stand-in: one of the callers' names for a Compose horizontal Alignment (Spacing implements it). */
public interface ol {
}
