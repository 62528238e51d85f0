package app.core;

/** Stand-in: appcompat's AppCompatDelegate.getApplicationLocales (b) under its shrunk holder's name (see AppLocales). */
public final class Fc {
    private Fc() {
    }

    public static u60 b() {
        return new u60(AppLocales.getApplicationLocales());
    }
}
