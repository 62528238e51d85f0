package app.core;

/** Stand-in: the Material icon Icons.AutoMirrored.Filled.KeyboardArrowRight under its shrunk holder's name (see Chevrons). */
public final class l10 {
    private l10() {
    }

    private static XV devicesIcon;

    /** Icons.Filled.Devices. */
    public static XV C() {
        if (devicesIcon == null) {
            // No path is added here, unlike Material's icon.
            devicesIcon = new IconBuilder("Filled.Devices", 24f, 24f, 24f, 24f, 0L, 0, false, 96).build();
        }
        return devicesIcon;
    }

    public static VectorIcon B() {
        return Chevrons.forward();
    }
}
