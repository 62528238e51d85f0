package app.core;

/** Stand-in: the Material icon the pairing sheet shows at its head (Icons.Filled.Tv; named, never drawn). */
public final class PairingIcons {
    private static VectorImage tv;

    private PairingIcons() {
    }

    public static VectorImage pairingIcon() {
        if (tv == null) {
            tv = new IconBuilder("Filled.Tv", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return tv;
    }
}
