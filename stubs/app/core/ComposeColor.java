package app.core;

/** Stand-in: Compose's Color constants and copy(alpha) under a name callers use (see {@link Colors}). */
public final class ComposeColor {
    public static final long black = Colors.black;
    public static final long white = Colors.fromArgb(0xFFFFFFFF);
    public static final long transparent = Colors.transparent;

    /** A boxed colour, as animated colour states hold it. */
    public final long value;

    public ComposeColor(long value) {
        this.value = value;
    }

    public static long withAlpha(float alpha, long color) {
        return Colors.withAlpha(alpha, color);
    }
}
