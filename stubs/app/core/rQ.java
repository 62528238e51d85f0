package app.core;

/** Stand-in: FontWeight's companion under its shrunk name; i to l are the weights 400 to 700. */
public final class rQ {
    public static final FontWeight i = FontWeight.Normal;
    public static final FontWeight j = FontWeight.Medium;
    public static final FontWeight k = FontWeight.SemiBold;
    public static final FontWeight l = FontWeight.Bold;

    private rQ() {
    }
}
