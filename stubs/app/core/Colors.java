package app.core;

/**
 * Stand-in: Compose's Color value class and its helpers. A colour is a packed long: an sRGB colour
 * keeps its ARGB bits in the high 32 bits; 16 is the unspecified colour. Nothing is drawn, so these
 * only pack, compare and change alpha.
 */
public final class Colors {
    /** Color.Unspecified, under the names callers give it. */
    public static final long unspecified = 16L;
    public static final long UNSPECIFIED = unspecified;
    public static final long UNSET = unspecified;
    public static final long black = fromArgb(0xFF000000);
    public static final long BLACK = black;
    public static final long transparent = 0L;
    /** A new Paint's colour, and the default fill of a vector path: black. */
    public static final long DEFAULT_COLOR = black;
    public static final long FILL = black;
    /** The baseline Material 3 light scheme's roles that callers read as constants. */
    public static final long primary = fromArgb(0xFF6750A4);
    public static final long onSurface = fromArgb(0xFF1D1B20);
    public static final long surfaceVariant = fromArgb(0xFFE7E0EC);
    /** Values the shrinker left as class-initialisation reads; callers ignore them. */
    public static final int marker = 0;
    public static final int TYPE_MARKER = 0;

    /** The colour a boxed Color holds. */
    public final long value;

    public Colors(long value) {
        this.value = value;
    }

    /** Color(long argb): packs 0xAARRGGBB as an sRGB colour. */
    public static long fromLong(long argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }

    public static long fromArgb(int argb) {
        return (argb & 0xFFFFFFFFL) << 32;
    }

    public static boolean isSrgb(long color) {
        return (color & 0x3FL) == 0L;
    }

    public static boolean isSpecified(long color) {
        return color != unspecified;
    }

    /** The ARGB int of an sRGB colour (other colour spaces are not converted). */
    public static int toArgb(long color) {
        return (int) (color >>> 32);
    }

    public static float alpha(long color) {
        return ((toArgb(color) >>> 24) & 0xFF) / 255f;
    }

    public static boolean matches(long a, long b) {
        return a == b;
    }

    public static boolean isSameColor(long a, long b) {
        return a == b;
    }

    public static boolean isEqual(long a, long b) {
        return a == b;
    }

    /** Color.copy(alpha = alpha); the unspecified colour stays unspecified. */
    public static long withAlpha(float alpha, long color) {
        // Every colour outside sRGB, not only Unspecified, comes back with its old alpha, where
        // Compose's copy would set the new one.
        if (!isSrgb(color)) {
            return color;
        }
        int a = Math.round(Math.max(0f, Math.min(1f, alpha)) * 255f);
        return fromArgb((a << 24) | (toArgb(color) & 0x00FFFFFF));
    }

    public static long copyWithAlpha(float alpha, long color) {
        return withAlpha(alpha, color);
    }

    /** Compositing of a translucent colour over an opaque one, per channel. */
    public static long compositeOver(long top, long bottom) {
        // The bottom's alpha is ignored and the result is always opaque, where Compose's
        // compositeOver blends both alphas and converts colour spaces.
        float a = alpha(top);
        int t = toArgb(top);
        int b = toArgb(bottom);
        int r = Math.round(((t >> 16) & 0xFF) * a + ((b >> 16) & 0xFF) * (1 - a));
        int g = Math.round(((t >> 8) & 0xFF) * a + ((b >> 8) & 0xFF) * (1 - a));
        int bl = Math.round((t & 0xFF) * a + (b & 0xFF) * (1 - a));
        return fromArgb(0xFF000000 | (r << 16) | (g << 8) | bl);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Colors && ((Colors) other).value == value;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(value);
    }

    @Override
    public String toString() {
        // Prints hex ARGB, where Compose's Color lists its float components and colour space name.
        return value == unspecified ? "Color.Unspecified" : String.format("Color(#%08X)", toArgb(value));
    }
}
