package app.core;

/** Stand-in: Compose's throwIllegalArgumentException helper under its shrunk name. */
public final class MW {
    private MW() {
    }

    public static void a(String message) {
        throw new IllegalArgumentException(message);
    }
}
