package app.core;

/** Stand-in: Compose's LaunchedEffect and DisposableEffect under the callers' name Effects. */
public final class Effects {
    private Effects() {
    }

    public static void launchedEffect(CoroutineScope3 composer, Object block, Object key) {
        ContextFactory.launch(composer, block, key);
    }

    public static void disposableEffect(Object key, Object effect, CoroutineScope3 composer) {
        ContextFactory.dispose(composer, effect, key);
    }
}
