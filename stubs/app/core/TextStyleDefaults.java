package app.core;

/**
 * Stand-in: the Material 3 list item's default colour tokens, as ColorSchemeKeyTokens ordinals
 * plus one (see {@link TextStyleHolder#fromToken}): the headline is onSurface, the icon, overline
 * and supporting slots onSurfaceVariant.
 */
public final class TextStyleDefaults {
    public static final int DEFAULT_COLOR_A = 19;
    public static final int DEFAULT_COLOR_B = 19;
    public static final int DEFAULT_COLOR_C = 18;
    public static final int DEFAULT_COLOR_D = 19;

    private TextStyleDefaults() {
    }
}
