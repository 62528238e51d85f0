package app.core;

/**
 * Stand-in: colour lookups on the scheme in force (see {@link TextStyleHolder}). The switch-track
 * colours are the app's own with no Material role: the stand-in leaves them unspecified.
 */
public final class ColorTokens {
    public static final long trackOn = Colors.primary;
    public static final long trackError = Colors.fromArgb(0xFFB3261E);
    public static final long trackBusy = Colors.unspecified;
    public static final long trackOff = Colors.unspecified;
    /** A class-initialisation read the shrinker left; callers ignore its value. */
    public static final int paletteVersion = 0;

    private ColorTokens() {
    }

    public static long textPrimary(CoroutineScope3 composer) {
        return AppColors.scheme(composer).textPrimary;
    }

    public static long textSecondary(CoroutineScope3 composer) {
        return AppColors.scheme(composer).secondaryText;
    }

    public static long cardBackground(CoroutineScope3 composer) {
        return AppColors.scheme(composer).surfaceContainer;
    }
}
