package app.core;

/** Stand-in: colour constants and Color.copy(alpha) under a name callers use (see {@link Colors}). */
public final class ColorUtil {
    public static final long black = Colors.black;

    private ColorUtil() {
    }

    public static long withAlpha(float alpha, long color) {
        return Colors.withAlpha(alpha, color);
    }
}
