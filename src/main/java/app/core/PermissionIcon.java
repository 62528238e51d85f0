/*
 * Caches one VectorImage in a static field.
 */
package app.core;

/** The icon of the VPN permission step, built once and kept. */
public final class PermissionIcon {
    private static VectorImage image;

    private PermissionIcon() {
    }

    public static VectorImage image() {
        // The first call builds the image, and every later call returns that same instance.
        if (image == null) {
            image = new IconBuilder("Filled.VpnKey", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return image;
    }
}
