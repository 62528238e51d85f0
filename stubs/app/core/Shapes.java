package app.core;

/** Stand-in: Compose's shape factory under this name; shapes are kept as plain values, never drawn. */
public final class Shapes {
    /** CircleShape: corners of half the size, kept as 50 (percent). */
    public static final CornerShape circle = new CornerShape(50);
    /** RectangleShape. */
    public static final RectShape RECTANGLE = RectShape.INSTANCE;

    /** RectangleShape, a surface's default shape: no rounded corners. */
    public static final CornerShape DEFAULT = new CornerShape(0);

    private Shapes() {
    }

    /** The fully rounded pill (RoundedCornerShape(50%)): the same corners as the circle. */
    public static CornerShape pill() {
        return circle;
    }

    /** RoundedCornerShape(size). */
    public static CornerShape rounded(float size) {
        return new CornerShape(size);
    }
}
