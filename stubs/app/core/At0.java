package app.core;

/** Stand-in: Material's Button (a), OutlinedButton (d) and an icon (r, Icons.Filled.Devices) under their shrunk holder's name. */
public final class At0 {
    private static XV devicesIcon;

    private At0() {
    }

    public static void a(Object onClick, Object modifier, boolean enabled, Object shape, Object colors, Object elevation,
            Object border, Object padding, Object content, Object composer, int changed, int defaults) {
        AppButtons.filledButton(onClick, modifier, enabled, shape, colors, elevation, border, padding, content, composer,
                changed, defaults);
    }

    public static void d(Object onClick, Object modifier, boolean enabled, Object shape, Object colors, Object border,
            Object content, Object composer, int changed, int defaults) {
        AppButtons.outlinedButton(onClick, modifier, enabled, shape, colors, border, content, composer, changed, defaults);
    }

    public static XV r() {
        if (devicesIcon == null) {
            devicesIcon = new IconBuilder("Filled.Redeem", 24f, 24f, 24f, 24f, 0L, 0, false, 96).build();
        }
        return devicesIcon;
    }

    /** lifecycleScope of an activity (the update confirmation's). */
    public static kotlinx.coroutines.CoroutineScope t(Canvas2 owner) {
        return FocusDirections.lifecycleScope(owner);
    }
}
