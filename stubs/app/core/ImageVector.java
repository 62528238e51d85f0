package app.core;

/** Stand-in for Compose's ImageVector as the callers name the type; VectorImage is the one class. */
public interface ImageVector extends XV {
}
