package app.core;

/** Stand-in: the Material icon Icons.Filled.AutoMode under a name callers use (named, never drawn). */
public final class SmartIcons {
    private static VectorImage icon;

    private SmartIcons() {
    }

    public static VectorIcon autoMode() {
        if (icon == null) {
            icon = new IconBuilder("Filled.AutoMode", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return icon;
    }
}
