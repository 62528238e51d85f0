package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class ColorSets {
    public static final LocalKey LOCAL = LocalKey.COLORS;

    private ColorSets() {
    }
}
