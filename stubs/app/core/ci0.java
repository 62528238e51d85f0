package app.core;

/** Stand-in: the Spacer composable under its shrunk name (see Spacers). */
public final class ci0 {
    private ci0() {
    }

    public static void i(CoroutineScope3 composer, Object modifier) {
        Spacers.i(composer, modifier);
    }
}
