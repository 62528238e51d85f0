/*
 * Builds a 24-by-24 Filled.Public vector on the first image() call and returns that same instance
 * afterwards.
 */
package app.core;

/** The global-route icon (a globe), built once and kept. */
public final class GlobalRouteIcon {
    private static VectorImage image;

    private GlobalRouteIcon() {
    }

    public static VectorImage image() {
        if (image == null) {
            image = new IconBuilder("Filled.Public", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return image;
    }
}
