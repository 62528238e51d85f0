package app.core;

/**
 * Stand-in: colour lookups on the scheme in force (see {@link TextStyleHolder}) and colour
 * constants. Error is the baseline error role; warning and highlight have no Material role and are
 * left unspecified.
 */
public final class Sizes {
    public static final long errorColor = Colors.fromArgb(0xFFB3261E);
    public static final long warningColor = Colors.unspecified;
    public static final long highlight = Colors.unspecified;
    /** Class-initialisation reads the shrinker left; callers ignore their values. */
    public static final int spacing = 0;
    public static final int stable = 0;

    private Sizes() {
    }

    public static long textPrimary(CoroutineScope3 composer) {
        return ColorTokens.textPrimary(composer);
    }

    public static long textSecondary(CoroutineScope3 composer) {
        return ColorTokens.textSecondary(composer);
    }

    public static long cardBackground(CoroutineScope3 composer) {
        return ColorTokens.cardBackground(composer);
    }
}
