package app.core;

/** Stand-in: the material Icon composable under its shrunk holder's name (see Icon). */
public final class PV {
    private PV() {
    }

    public static void a(Object image, String contentDescription, Object modifier, long tint, Object composer, int changed, int defaults) {
        Icon.render(image, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
