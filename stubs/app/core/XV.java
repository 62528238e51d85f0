package app.core;

/** Stand-in: the shrunk name of Compose's ImageVector (ImageVector, and so VectorImage, is one). */
public interface XV {
}
