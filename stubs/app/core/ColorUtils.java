package app.core;

/** Stand-in: Color.copy(alpha) under a name callers use (see {@link Colors}). */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static long withAlpha(float alpha, long color) {
        return Colors.withAlpha(alpha, color);
    }
}
