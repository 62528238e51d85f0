package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class TextStyleLocals {
    public static final LocalKey typography = LocalKey.TYPOGRAPHY;

    private TextStyleLocals() {
    }
}
