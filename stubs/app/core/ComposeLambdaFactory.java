package app.core;

/**
 * Stand-in: Compose's rememberComposableLambda and the "open a replace group, read its remembered
 * value" helper, under the callers' name ComposeLambdaFactory (its Compose members only).
 */
public final class ComposeLambdaFactory {
    private ComposeLambdaFactory() {
    }

    public static SpringConfig rememberCachedState(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    public static SpringConfig composableLambda(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    /**
     * Opens a replace group under key and answers its next remembered value; with invalid true the
     * slot is read but answered as empty, so the caller computes and stores a new value. The caller
     * closes the group.
     */
    public static Object nextRemembered(int key, CoroutineScope3 composer, boolean invalid) {
        composer.startReplaceGroup(key);
        Object value = composer.rememberedValue();
        return invalid ? CoroutineScope3.EMPTY : value;
    }

    /** Kotlin's message helper: prefix, the index, then suffix, in a builder the caller goes on with. */
    public static StringBuilder messageBuilder(int index, String prefix, String suffix) {
        return new StringBuilder().append(prefix).append(index).append(suffix);
    }

    /** Kotlin's Char.isWhitespace(), which callers reach here. */
    public static boolean isWhitespace(char c) {
        return kotlin.text.CharsKt.isWhitespace(c);
    }
}
