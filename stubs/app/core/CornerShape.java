package app.core;

/** Stand-in: Compose's rounded-corner shape, kept as its corner size; the stand-in draws nothing. */
public class CornerShape implements Shape {
    public final float size;

    public CornerShape(float size) {
        this.size = size;
    }
}
