package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class Typographies {
    public static final LocalKey LOCAL = LocalKey.TYPOGRAPHY;

    private Typographies() {
    }
}
