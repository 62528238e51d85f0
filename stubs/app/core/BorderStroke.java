package app.core;

/** Stand-in for Compose's BorderStroke: a border's width and colour, kept as plain values. */
public final class BorderStroke {
    public final float width;
    public final long color;

    public BorderStroke(float width, long color) {
        this.width = width;
        this.color = color;
    }
}
