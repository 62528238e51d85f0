package a;

/** Stand-in: the most elevation (dp) a shadow may draw past a clipped container, under its shrunk name. */
public final class Sr {
    public static final float a = 30f;

    private Sr() {
    }
}
