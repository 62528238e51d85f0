package app.core;

/**
 * Stand-in: a name callers give the colour scheme read from the composition (see
 * {@link TextStyleHolder}), with the colour lookups they make on it.
 */
public class ThemeColors extends AppColors {
    /** A spacing the app's theme fixes; the stand-in lays nothing out, so it is unspecified (Dp.Unspecified). */
    public static final float spacing = Float.NaN;

    /** The gap between the auth forms' fields, also unspecified here. */
    public static final float fieldSpacing = Float.NaN;

    public ThemeColors() {
    }

    public static long bodyColor(CoroutineScope3 composer) {
        return scheme(composer).secondaryText;
    }

    public static long iconTint(CoroutineScope3 composer) {
        return scheme(composer).iconColor;
    }

    public static long titleColor(CoroutineScope3 composer) {
        return scheme(composer).textPrimary;
    }

    public static long screenBackground(CoroutineScope3 composer) {
        return scheme(composer).background;
    }

    public static long accent(CoroutineScope3 composer) {
        return scheme(composer).accent;
    }

    public static long divider(CoroutineScope3 composer) {
        return scheme(composer).dividerColor;
    }
}
