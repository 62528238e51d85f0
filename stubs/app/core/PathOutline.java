package app.core;

/** Stand-in: Compose graphics' Outline.Generic (a path). */
public final class PathOutline extends ShapeOutline {
    public final ShapePath path;

    public PathOutline(ShapePath path) {
        this.path = path;
    }
}
