package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class LocalColors {
    public static final LocalKey local = LocalKey.COLORS;
    public static final LocalKey current = LocalKey.COLORS;
    public static final LocalKey LOCAL_COLORS = LocalKey.COLORS;

    private LocalColors() {
    }
}
