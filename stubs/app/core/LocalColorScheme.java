package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class LocalColorScheme {
    public static final LocalKey local = LocalKey.COLORS;

    private LocalColorScheme() {
    }
}
