package app.core;

/**
 * Stand-in: MaterialTheme's colour-scheme composition local (a_3) and fromToken (d: a colour by its
 * ColorSchemeKeyTokens ordinal) under their shrunk holder's name. The tokens the callers pass: 10 onPrimary, 11
 * onPrimaryContainer, 18 onSurface, 24 outline, 35 primary, 39 surfaceContainerHighest.
 */
public final class Is {
    public static final LocalKey a_3 = new LocalKey("LocalColorScheme (Hs)", Hs::new);

    private Is() {
    }

    public static long d(int token, CoroutineScope3 composer) {
        // A fresh default scheme on each call, not the scheme the theme provides; token 18 and any
        // unlisted token give onSurface.
        ColorScheme scheme = new ColorScheme();
        switch (token) {
            case 10:
                return scheme.onPrimary;
            case 11:
                return scheme.onPrimaryContainer;
            case 24:
                return scheme.outline;
            case 35:
                return scheme.primary;
            case 39:
                return scheme.surfaceContainerHighest;
            default:
                return scheme.onSurface;
        }
    }
}
