package app.core;

/** Stand-in: the Material icon Icons.Filled.CloudOff under a name callers use (named, never drawn). */
public final class OffIcons {
    private static VectorImage icon;

    private OffIcons() {
    }

    public static VectorIcon unavailable() {
        if (icon == null) {
            icon = new IconBuilder("Filled.CloudOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return icon;
    }
}
