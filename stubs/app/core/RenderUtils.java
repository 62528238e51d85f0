package app.core;

/** Stand-in: Compose's rememberComposableLambda under the callers' name RenderUtils. */
public final class RenderUtils {
    private RenderUtils() {
    }

    public static SpringConfig rememberCachedState(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }
}
