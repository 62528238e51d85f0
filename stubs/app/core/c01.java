package app.core;

/** Stand-in: MaterialTheme's typography composition local (a_3) under its shrunk holder's name. */
public final class c01 {
    public static final LocalKey a_3 = new LocalKey("LocalTypography (b01)", b01::new);

    private c01() {
    }
}
