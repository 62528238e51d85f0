package app.core;

/** Stand-in: Compose graphics' Outline.Rectangle. */
public final class RectOutline extends ShapeOutline {
    public final Bounds bounds;

    public RectOutline(Bounds bounds) {
        this.bounds = bounds;
    }
}
