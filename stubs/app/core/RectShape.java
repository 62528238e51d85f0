package app.core;

/** Stand-in: Compose's RectangleShape. */
public final class RectShape {
    public static final RectShape INSTANCE = new RectShape();

    private RectShape() {
    }
}
