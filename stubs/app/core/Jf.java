package app.core;

/** Stand-in: Compose's Arrangement values under their shrunk holder's name (see Arrangements). */
public final class Jf extends Arrangements {
    private Jf() {
    }
}
