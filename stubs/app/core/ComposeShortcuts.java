package app.core;

/** Stand-in: the compiler's outlined "string resource in its own replace group" step, under a name callers use. */
public final class ComposeShortcuts {
    private ComposeShortcuts() {
    }

    /** startReplaceGroup(key), stringResource(resId), end: the string. */
    public static String groupedString(CoroutineScope3 composer, int key, int resId, CoroutineScope3 same, boolean isNode) {
        composer.startReplaceGroup(key);
        String value = Flows.stringResource(resId, same);
        composer.end(isNode);
        return value;
    }
}
