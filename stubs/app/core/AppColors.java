package app.core;

/**
 * Stand-in: a name callers give the colour scheme read from the composition (see
 * {@link TextStyleHolder}), with the app's colour lookups that read it.
 */
public class AppColors extends TextStyleHolder {
    /** The app's severity colours: critical is the scheme's error role; the others have no role. */
    public static final long CRITICAL_COLOR = Colors.fromArgb(0xFFB3261E);
    public static final long SUCCESS_COLOR = Colors.unspecified;
    public static final long WARNING_COLOR = Colors.unspecified;
    /** A class-initialisation read the shrinker left; callers ignore its value. */
    public static final int INIT_MARKER = 0;

    public AppColors() {
    }

    /** The scheme in force at the composer's current point. */
    public static TextStyleHolder scheme(CoroutineScope3 composer) {
        return (TextStyleHolder) composer.consume(LocalKey.COLORS);
    }

    public static long textPrimary(CoroutineScope3 composer) {
        return scheme(composer).textPrimary;
    }

    public static long textSecondary(CoroutineScope3 composer) {
        return scheme(composer).secondaryText;
    }

    public static long cardBackground(CoroutineScope3 composer) {
        return scheme(composer).surfaceContainer;
    }
}
