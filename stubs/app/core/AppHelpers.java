package app.core;

/** Stand-in: Compose's rememberComposableLambda under the callers' name AppHelpers (its Compose members only). */
public final class AppHelpers {
    private AppHelpers() {
    }

    public static SpringConfig rememberComposableLambda(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    public static SpringConfig rememberCachedState(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    public static SpringConfig composableLambda(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }
}
