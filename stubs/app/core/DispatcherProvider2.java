package app.core;

/**
 * Stand-in: the Spacer composable under a name callers use. It takes room in a layout and has no
 * content, so the stand-in, which lays nothing out, adds no node for it.
 */
public final class DispatcherProvider2 {
    private DispatcherProvider2() {
    }

    public static void spacer(CoroutineScope3 composer, Object modifier) {
    }

    /** An empty Box with a modifier: like a Spacer, it adds nothing to the tree. */
    public static void showPlainContainer(CoroutineScope3 composer, Object modifier) {
    }
}
