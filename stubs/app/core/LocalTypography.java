package app.core;

/** Stand-in: MaterialTheme's typography local under the names callers give it (see {@link LocalKey}). */
public final class LocalTypography {
    public static final LocalKey local = LocalKey.TYPOGRAPHY;
    public static final LocalKey LOCAL = LocalKey.TYPOGRAPHY;
    public static final LocalKey INSTANCE = LocalKey.TYPOGRAPHY;

    private LocalTypography() {
    }

    /** The type-scale role a TypographyKeyTokens ordinal plus one names, from the typography in force. */
    public static TextStyle textStyle(int token, CoroutineScope3 composer) {
        return ((TextStyles) composer.consume(LocalKey.TYPOGRAPHY)).fromToken(token);
    }
}
