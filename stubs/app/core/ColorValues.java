package app.core;

/** Stand-in: Compose's Color constants under a name callers use (see {@link Colors}). */
public final class ColorValues {
    public static final long black = Colors.black;
    public static final long UNSPECIFIED = Colors.unspecified;

    private ColorValues() {
    }
}
