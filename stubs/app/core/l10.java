package app.core;

/** Stand-in: the Material icon Icons.AutoMirrored.Filled.KeyboardArrowRight under its shrunk holder's name (see Chevrons). */
public final class l10 {
    private l10() {
    }

    public static VectorIcon B() {
        return Chevrons.forward();
    }
}
