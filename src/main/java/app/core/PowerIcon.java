/*
 * Builds one VectorImage on the first call and keeps it in a static field, so later calls return
 * that same instance.
 */
package app.core;

/** The power icon of the connect switch, built once and kept. */
public final class PowerIcon {
    private static VectorImage image;

    private PowerIcon() {
    }

    public static VectorImage image() {
        if (image == null) {
            image = new IconBuilder("Filled.PowerSettingsNew", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return image;
    }
}
