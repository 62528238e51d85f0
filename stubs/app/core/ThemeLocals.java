package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class ThemeLocals {
    public static final LocalKey colors = LocalKey.COLORS;
    public static final LocalKey TYPOGRAPHY = LocalKey.TYPOGRAPHY;

    private ThemeLocals() {
    }
}
