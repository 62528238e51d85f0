package app.core;

/** Stand-in: the Material icons the announcements sheet shows (AutoMirrored KeyboardArrowRight, ArrowBack, Close), named, never drawn. */
public final class AppIcons {
    private static VectorImage arrowRight;
    private static VectorImage arrowBack;
    private static VectorImage close;

    private AppIcons() {
    }

    public static VectorIcon arrowRight() {
        if (arrowRight == null) {
            // No path is added before build(), while Material's AutoMirrored and Filled icons
            // carry their glyph paths.
            arrowRight = new IconBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96).build();
        }
        return arrowRight;
    }

    public static VectorIcon arrowBack() {
        if (arrowBack == null) {
            arrowBack = new IconBuilder("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96).build();
        }
        return arrowBack;
    }

    public static VectorIcon close() {
        if (close == null) {
            close = new IconBuilder("Filled.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96).build();
        }
        return close;
    }
}
