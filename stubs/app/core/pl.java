package app.core;

/** Stand-in: one of the callers' names for a Compose vertical Alignment (Spacing implements it). */
public interface pl {
}
