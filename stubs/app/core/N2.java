package app.core;

/** Stand-in: the app theme's colour-set composition local (c) under its shrunk holder's name. */
public final class N2 {
    public static final LocalKey c = new LocalKey("LocalAppColors", M2::new);

    private N2() {
    }
}
