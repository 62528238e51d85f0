package app.core;

/**
 * Stand-in: the colour-scheme local under more of the names callers give it, with the scheme's
 * token and content-colour lookups (ColorScheme.fromToken, contentColorFor).
 */
public final class LocalContentStyle {
    public static final LocalKey TextStyle = LocalKey.COLORS;
    public static final LocalKey local = LocalKey.COLORS;
    public static final LocalKey LOCAL_STYLE = LocalKey.COLORS;
    public static final LocalKey current = LocalKey.COLORS;
    public static final LocalKey colorScheme = LocalKey.COLORS;
    public static final LocalKey INSTANCE = LocalKey.COLORS;

    private LocalContentStyle() {
    }

    public static long baseColor(TextStyleHolder scheme, int token) {
        return scheme.fromToken(token);
    }

    public static long colorFor(TextStyleHolder scheme, int token) {
        return scheme.fromToken(token);
    }

    public static long colorOf(TextStyleHolder scheme, int token) {
        return scheme.fromToken(token);
    }

    /** The content colour for a background colour of the scheme (contentColorFor). */
    public static long alphaColor(TextStyleHolder scheme, long background) {
        return scheme.contentColorFor(background);
    }

    /** contentColorFor(background) with the scheme in force, else the local content colour. */
    public static long resolveColor(long background, CoroutineScope3 composer) {
        long color = ((TextStyleHolder) composer.consume(LocalKey.COLORS)).contentColorFor(background);
        if (color == Colors.unspecified) {
            color = ((Colors) composer.consume(LocalKey.CONTENT_COLOR)).value;
        }
        return color;
    }
}
