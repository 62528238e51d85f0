package app.core;

/** Stand-in for Compose's ImageVector under another name the callers give the type. */
public interface VectorIcon extends XV {
}
