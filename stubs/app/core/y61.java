package app.core;

/**
 * Stand-in under a shrunk holder's name: foundation's Image (f), Color.compositeOver (l) and the Material icon
 * Icons.Filled.PrivacyTip (x, named, never drawn).
 */
public final class y61 {
    private static VectorImage privacyTip;

    private y61() {
    }

    public static void f(Object painter, String contentDescription, Object modifier, Object alignment, Object contentScale,
            float alpha, Object colorFilter, CoroutineScope3 composer, int changed, int defaults) {
        Conversions.image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults);
    }

    /** foreground drawn over background (source-over of the two colours' channels). */
    public static long l(long foreground, long background) {
        int fg = Colors.toArgb(foreground);
        int bg = Colors.toArgb(background);
        float fa = (fg >>> 24) / 255f;
        float ba = (bg >>> 24) / 255f;
        float a = fa + ba * (1f - fa);
        if (a == 0f) {
            return Colors.transparent;
        }
        int r = channel(fg >> 16, bg >> 16, fa, ba, a);
        int g = channel(fg >> 8, bg >> 8, fa, ba, a);
        int b = channel(fg, bg, fa, ba, a);
        return Colors.fromArgb((Math.round(a * 255f) << 24) | (r << 16) | (g << 8) | b);
    }

    private static int channel(int fg, int bg, float fa, float ba, float a) {
        return Math.round(((fg & 0xFF) * fa + (bg & 0xFF) * ba * (1f - fa)) / a) & 0xFF;
    }

    public static VectorImage x() {
        if (privacyTip == null) {
            privacyTip = new IconBuilder("Filled.PrivacyTip", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return privacyTip;
    }
}
