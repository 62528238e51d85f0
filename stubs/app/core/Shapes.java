package app.core;

/** Stand-in: Compose's shape factory under this name; shapes are kept as plain values, never drawn. */
public final class Shapes {
    private Shapes() {
    }

    /** RoundedCornerShape(size). */
    public static CornerShape rounded(float size) {
        return new CornerShape(size);
    }
}
