package app.core;

/** Stand-in: baseline Material 3 colour roles as constants, and Color.copy(alpha). */
public final class ColorDefaults {
    public static final long SURFACE = Colors.fromArgb(0xFFFEF7FF);
    public static final long ON_SURFACE = Colors.onSurface;
    /** A vector image's default tint: none (Color.Unspecified). */
    public static final long tint = Colors.unspecified;

    private ColorDefaults() {
    }

    public static long withAlpha(float alpha, long color) {
        return Colors.withAlpha(alpha, color);
    }
}
