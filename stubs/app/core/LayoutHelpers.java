package app.core;

/**
 * Stand-in: an inlined pair the shrinker kept together: a Spacer of the given height, then
 * stringResource(resId).
 */
public final class LayoutHelpers {
    private LayoutHelpers() {
    }

    public static String spaceThenString(Object modifier, float height, CoroutineScope3 composer, int resId,
            CoroutineScope3 stringComposer) {
        DispatcherProvider2.spacer(composer, androidx.compose.foundation.layout.SizeKt.c(modifier, height));
        return StringResources.stringResource(resId, stringComposer);
    }

    public static String spacedString(Object modifier, float height, CoroutineScope3 composer, int resId,
            CoroutineScope3 stringComposer) {
        return spaceThenString(modifier, height, composer, resId, stringComposer);
    }
}
