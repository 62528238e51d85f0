/*
 * Caches home-screen vector icons in static fields and maps residential error keys to localized
 * strings. The globe icon is built on first use and reused, while touchApp is filled in by its
 * caller. errorText resolves resources through the composer, so it is called from composition.
 */
package app.core;

import com.jalsavik.aegissole.R;

/**
 * Home's route-kind icons (Icons.Filled.Public for Global routing; the TouchApp vector that NodeCard builds
 * once and keeps here) and the words for the residential exit's error keys the status section shows.
 */
public final class RouteIcons {
    /** NodeCard's build-once cache of the TouchApp vector (null until first built). */
    public static VectorIcon touchApp;
    private static VectorImage globe;

    private RouteIcons() {
    }

    public static VectorIcon globe() {
        // The icon is built on the first call, and every later call returns that same instance.
        if (globe == null) {
            globe = new ImageVectorBuilder("Filled.Public", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96).build();
        }
        return globe;
    }

    /** The message for one of the three residential error keys; any other key has none (null). */
    public static String errorText(String errorKey, CoroutineScope3 composer) {
        // A Java switch on a string calls errorKey.hashCode, so a null key throws
        // NullPointerException instead of reaching default; an unknown key returns null, which
        // callers must read as no text.
        switch (errorKey) {
            case "residential.error.host_unavailable":
                return Flows.stringResource(R.string.residential_error_host_unavailable, composer);
            case "residential.error.no_fleet_in_country":
                return Flows.stringResource(R.string.residential_error_no_fleet_in_country, composer);
            case "residential.error.exit_unreachable":
                return Flows.stringResource(R.string.residential_error_exit_unreachable, composer);
            default:
                return null;
        }
    }
}
