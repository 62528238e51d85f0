package app.core;

/**
 * Stand-in: the composer's empty-slot marker (Composer.Empty) and rememberComposableLambda under
 * the callers' name ComposeInternals (its Compose members only).
 */
public final class ComposeInternals {
    /** What rememberedValue() answers for a slot that holds nothing yet. */
    public static final EmptyMarker EMPTY = EmptyMarker.INSTANCE;

    private ComposeInternals() {
    }

    public static SpringConfig composableLambda(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }
}
