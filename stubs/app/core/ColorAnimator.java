package app.core;

/**
 * Stand-in: the Spacer composable under a name callers use. It takes room in a layout and has no
 * content, so the stand-in, which lays nothing out, adds no node for it.
 */
public final class ColorAnimator {
    /** The callers' build-once cache of the Icons.Filled.UnfoldMore vector (null until first built). */
    public static VectorIcon unfoldMoreIcon;

    private ColorAnimator() {
    }

    public static void spacer(CoroutineScope3 composer, Object modifier) {
    }
}
