package app.core;

/** Stand-in: the Material icon Icons.Filled.Replay under a name callers use (named, never drawn). */
public final class IconFactory {
    private static VectorImage icon;

    private IconFactory() {
    }

    public static VectorIcon resetIcon() {
        if (icon == null) {
            // No path is added here, unlike the library's Replay icon, which carries its arrow
            // path.
            icon = new IconBuilder("Filled.Replay", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return icon;
    }
}
