package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class TypeLocals {
    public static final LocalKey current = LocalKey.TYPOGRAPHY;
    public static final LocalKey LOCAL_TYPE_SCALE = LocalKey.TYPOGRAPHY;

    private TypeLocals() {
    }
}
