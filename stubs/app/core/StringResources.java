package app.core;

/** Stand-in: Compose's stringResource, read from the composition's context. */
public final class StringResources {
    private StringResources() {
    }

    public static String stringResource(int resId, CoroutineScope3 composer) {
        return composer.context().getString(resId);
    }

    public static String stringResourceFormatted(int resId, Object[] args, CoroutineScope3 composer) {
        return composer.context().getString(resId, args);
    }
}
