package app.core;

/** Stand-in: painterResource under its shrunk holder's name (see PainterLoader). */
public final class jj0 {
    private jj0() {
    }

    public static PainterHandle o(int resId, CoroutineScope3 composer) {
        return PainterLoader.painterResource(resId, composer);
    }
}
