package app.core;

/**
 * Stand-in: the Material 3 ColorScheme (callers name it TextStyleHolder, and its subclasses AppColors,
 * ThemeColors, ColorPalette, Palette and ColorScheme, one line so every cast of a palette read from a
 * composition local holds). It keeps the 36 roles as packed colours, the app's own role names
 * (textPrimary, mutedText, accent...) taken from the matching Material roles, and the caches that
 * callers store on it. Nothing is drawn with them.
 */
public class TextStyleHolder {
    public long primary;
    public long onPrimary;
    public long primaryContainer;
    public long onPrimaryContainer;
    public long inversePrimary;
    public long secondary;
    public long onSecondary;
    public long secondaryContainer;
    public long onSecondaryContainer;
    public long tertiary;
    public long onTertiary;
    public long tertiaryContainer;
    public long onTertiaryContainer;
    public long background;
    public long onBackground;
    public long surface;
    public long onSurface;
    public long surfaceVariant;
    public long onSurfaceVariant;
    public long surfaceTint;
    public long inverseSurface;
    public long inverseOnSurface;
    public long error;
    public long onError;
    public long errorContainer;
    public long onErrorContainer;
    public long outline;
    public long outlineVariant;
    public long scrim;
    public long surfaceBright;
    public long surfaceContainer;
    public long surfaceContainerHigh;
    public long surfaceContainerHighest;
    public long surfaceContainerLow;
    public long surfaceContainerLowest;
    public long surfaceDim;

    /** The app's role names, set from the Material roles they stand for. */
    public long textPrimary, primaryText, textColor, color, contentColor, labelColor;
    public long secondaryText, secondaryTextColor, mutedText, mutedTextColor, muted, mutedColor, iconColor;
    public long accent;
    /** The default card colours derived from this scheme, cached by their first caller. */
    public TextColorSet buttonColors;
    /** Material's default button colours for this scheme (ButtonDefaults), cached by their first caller. */
    public TextColorSet cachedButtonColors;
    public long onAccent;
    public long accentContainer;
    public long dividerColor, borderColor;
    public long iconBackground;
    public long trackColor;
    public long containerColor;

    /** The shrinker's letters for the roles callers read by them: surface (p), onSurface (q), onSurfaceVariant (s), error (w). */
    public long p, q, s, w;

    /** Defaults that callers compute once per scheme and keep on it. */
    public TextStyleParams cachedParams;

    /** The baseline Material 3 light scheme (lightColorScheme() with no arguments). */
    public TextStyleHolder() {
        this(Colors.fromArgb(0xFF6750A4), Colors.fromArgb(0xFFFFFFFF), Colors.fromArgb(0xFFEADDFF), Colors.fromArgb(0xFF21005D), Colors.fromArgb(0xFFD0BCFF), Colors.fromArgb(0xFF625B71), Colors.fromArgb(0xFFFFFFFF), Colors.fromArgb(0xFFE8DEF8), Colors.fromArgb(0xFF1D192B), Colors.fromArgb(0xFF7D5260), Colors.fromArgb(0xFFFFFFFF), Colors.fromArgb(0xFFFFD8E4), Colors.fromArgb(0xFF31111D), Colors.fromArgb(0xFFFEF7FF), Colors.fromArgb(0xFF1D1B20), Colors.fromArgb(0xFFFEF7FF), Colors.fromArgb(0xFF1D1B20), Colors.fromArgb(0xFFE7E0EC), Colors.fromArgb(0xFF49454F), Colors.fromArgb(0xFF6750A4), Colors.fromArgb(0xFF322F35), Colors.fromArgb(0xFFF5EFF7), Colors.fromArgb(0xFFB3261E), Colors.fromArgb(0xFFFFFFFF), Colors.fromArgb(0xFFF9DEDC), Colors.fromArgb(0xFF410E0B), Colors.fromArgb(0xFF79747E), Colors.fromArgb(0xFFCAC4D0), Colors.fromArgb(0xFF000000), Colors.fromArgb(0xFFFEF7FF), Colors.fromArgb(0xFFDED8E1), Colors.fromArgb(0xFFF3EDF7), Colors.fromArgb(0xFFECE6F0), Colors.fromArgb(0xFFE6E0E9), Colors.fromArgb(0xFFF7F2FA), Colors.fromArgb(0xFFFFFFFF));
    }

    /** The ColorScheme constructor's order (surfaceDim follows surfaceBright). */
    public TextStyleHolder(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer, long inversePrimary, long secondary, long onSecondary, long secondaryContainer, long onSecondaryContainer, long tertiary, long onTertiary, long tertiaryContainer, long onTertiaryContainer, long background, long onBackground, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long surfaceTint, long inverseSurface, long inverseOnSurface, long error, long onError, long errorContainer, long onErrorContainer, long outline, long outlineVariant, long scrim, long surfaceBright, long surfaceDim, long surfaceContainer, long surfaceContainerHigh, long surfaceContainerHighest, long surfaceContainerLow, long surfaceContainerLowest) {
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.primaryContainer = primaryContainer;
        this.onPrimaryContainer = onPrimaryContainer;
        this.inversePrimary = inversePrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.secondaryContainer = secondaryContainer;
        this.onSecondaryContainer = onSecondaryContainer;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.tertiaryContainer = tertiaryContainer;
        this.onTertiaryContainer = onTertiaryContainer;
        this.background = background;
        this.onBackground = onBackground;
        this.surface = surface;
        this.onSurface = onSurface;
        this.surfaceVariant = surfaceVariant;
        this.onSurfaceVariant = onSurfaceVariant;
        this.surfaceTint = surfaceTint;
        this.inverseSurface = inverseSurface;
        this.inverseOnSurface = inverseOnSurface;
        this.error = error;
        this.onError = onError;
        this.errorContainer = errorContainer;
        this.onErrorContainer = onErrorContainer;
        this.outline = outline;
        this.outlineVariant = outlineVariant;
        this.scrim = scrim;
        this.surfaceBright = surfaceBright;
        this.surfaceContainer = surfaceContainer;
        this.surfaceContainerHigh = surfaceContainerHigh;
        this.surfaceContainerHighest = surfaceContainerHighest;
        this.surfaceContainerLow = surfaceContainerLow;
        this.surfaceContainerLowest = surfaceContainerLowest;
        this.surfaceDim = surfaceDim;
        deriveAppRoles();
    }

    /** Sets the app's role names from the Material roles (again after a role changes). */
    public void deriveAppRoles() {
        p = surface;
        q = onSurface;
        s = onSurfaceVariant;
        w = error;
        textPrimary = onSurface;
        primaryText = onSurface;
        textColor = onSurface;
        color = onSurface;
        contentColor = onSurface;
        labelColor = onSurface;
        secondaryText = onSurfaceVariant;
        secondaryTextColor = onSurfaceVariant;
        mutedText = onSurfaceVariant;
        mutedTextColor = onSurfaceVariant;
        muted = onSurfaceVariant;
        mutedColor = onSurfaceVariant;
        iconColor = onSurfaceVariant;
        accent = primary;
        onAccent = onPrimary;
        accentContainer = primaryContainer;
        dividerColor = outlineVariant;
        borderColor = outlineVariant;
        iconBackground = secondaryContainer;
        trackColor = surfaceContainerHighest;
        containerColor = surfaceContainer;
    }

    /** ColorScheme.fromToken: the role a ColorSchemeKeyTokens ordinal plus one names, or unspecified. */
    public long fromToken(int token) {
        switch (token - 1) {
            case 0: return background;
            case 1: return error;
            case 2: return errorContainer;
            case 3: return inverseOnSurface;
            case 4: return inversePrimary;
            case 5: return inverseSurface;
            case 6: return onBackground;
            case 7: return onError;
            case 8: return onErrorContainer;
            case 9: return onPrimary;
            case 10: return onPrimaryContainer;
            case 13: return onSecondary;
            case 14: return onSecondaryContainer;
            case 17: return onSurface;
            case 18: return onSurfaceVariant;
            case 19: return onTertiary;
            case 20: return onTertiaryContainer;
            case 23: return outline;
            case 24: return outlineVariant;
            case 25: return primary;
            case 26: return primaryContainer;
            case 29: return scrim;
            case 30: return secondary;
            case 31: return secondaryContainer;
            case 34: return surface;
            case 35: return surfaceBright;
            case 36: return surfaceContainer;
            case 37: return surfaceContainerHigh;
            case 38: return surfaceContainerHighest;
            case 39: return surfaceContainerLow;
            case 40: return surfaceContainerLowest;
            case 41: return surfaceDim;
            case 42: return surfaceTint;
            case 43: return surfaceVariant;
            case 44: return tertiary;
            case 45: return tertiaryContainer;
            // Ordinals with no case here, such as 11, 12 or 15 (tokens 12, 13 and 16), give
            // Colors.unspecified, whereas Compose's fromToken maps every ColorSchemeKeyTokens
            // value to a colour.
            default: return Colors.unspecified;
        }
    }

    /** contentColorFor: the "on" role paired with a background role, or unspecified. */
    public long contentColorFor(long background) {
        if (background == primary) return onPrimary;
        if (background == secondary) return onSecondary;
        if (background == tertiary) return onTertiary;
        if (background == background) return onBackground;
        if (background == error) return onError;
        if (background == primaryContainer) return onPrimaryContainer;
        if (background == secondaryContainer) return onSecondaryContainer;
        if (background == tertiaryContainer) return onTertiaryContainer;
        if (background == errorContainer) return onErrorContainer;
        if (background == inverseSurface) return inverseOnSurface;
        if (background == surface) return onSurface;
        if (background == surfaceVariant) return onSurfaceVariant;
        if (background == surfaceBright) return onSurface;
        if (background == surfaceContainer) return onSurface;
        if (background == surfaceContainerHigh) return onSurface;
        if (background == surfaceContainerHighest) return onSurface;
        if (background == surfaceContainerLow) return onSurface;
        if (background == surfaceContainerLowest) return onSurface;
        return Colors.unspecified;
    }
}
