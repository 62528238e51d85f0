package app.core;

/** Stand-in: MaterialTheme's colorScheme (F) and typography (G) under their shrunk names. */
public final class HomeTheme {
    private HomeTheme() {
    }

    public static TextStyleHolder F(CoroutineScope3 composer) {
        return (TextStyleHolder) composer.consume(LocalKey.COLORS);
    }

    public static TextStyles G(CoroutineScope3 composer) {
        return (TextStyles) composer.consume(LocalKey.TYPOGRAPHY);
    }
}
