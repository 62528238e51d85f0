package app.core;

/**
 * Stand-in: Compose's animateColorAsState. Nothing is drawn, so the state jumps to each new target
 * at once. Its value is the colour boxed as the callers read it, a ComposeColor (the colours part's
 * class, made by its (long) constructor); while that class is not in the build the value stays the
 * packed colour as a Long.
 */
public final class ColorAnimations {
    private ColorAnimations() {
    }

    public static StateHolder animateColor(long target, Object spec, String label, CoroutineScope3 composer,
            int changed, int defaults) {
        return ValueAnimations.jumpTo(composer, -451899108, box(target));
    }

    private static Object box(long color) {
        try {
            return Class.forName("app.core.ComposeColor").getConstructor(long.class).newInstance(color);
        } catch (ReflectiveOperationException e) {
            return color;
        }
    }
}
