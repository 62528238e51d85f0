package app.core;

/** Stand-in: FontFamily's generic families under their shrunk holder's name (g Monospace). */
public final class QP {
    public static final String g = "monospace";

    private QP() {
    }
}
