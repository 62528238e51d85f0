package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class ColorLocals {
    public static final LocalKey LocalColors = LocalKey.COLORS;
    public static final LocalKey LOCAL_COLORS = LocalKey.COLORS;
    public static final LocalKey current = LocalKey.COLORS;
    public static final LocalKey LOCAL_PALETTE = LocalKey.COLORS;
    public static final LocalKey COLOR_SCHEME = LocalKey.COLORS;

    private ColorLocals() {
    }
}
