package app.core;

/** Stand-in: FontWeight under its shrunk name (FontWeight extends it) with its companion's weights: i to l are 400 to 700. */
public class rQ {
    public static final FontWeight i = FontWeight.Normal;
    public static final FontWeight j = FontWeight.Medium;
    public static final FontWeight k = FontWeight.SemiBold;
    public static final FontWeight l = FontWeight.Bold;

    protected rQ() {
    }
}
