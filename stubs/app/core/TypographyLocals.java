package app.core;

/** Stand-in: the names one app file gives a composition local (see {@link LocalKey}). */
public final class TypographyLocals {
    public static final LocalKey LocalTypography = LocalKey.TYPOGRAPHY;
    public static final LocalKey typography = LocalKey.TYPOGRAPHY;
    public static final LocalKey LOCAL_TYPE_SCALE = LocalKey.TYPOGRAPHY;

    private TypographyLocals() {
    }
}
