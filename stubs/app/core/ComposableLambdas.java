package app.core;

/** Stand-in: Compose's rememberComposableLambda under the callers' name ComposableLambdas. */
public final class ComposableLambdas {
    private ComposableLambdas() {
    }

    public static SpringConfig remember(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    public static SpringConfig create(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }
}
