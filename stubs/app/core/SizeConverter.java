package app.core;

/**
 * Stand-in: the clip modifier and the float rounding the callers reach under the name SizeConverter.
 * It is an interface because a measure policy is also declared as a SizeConverter.
 */
public interface SizeConverter {
    static ModifierFactory clip(Object modifier, Object shape) {
        return ClipModifiers.clip(modifier, shape);
    }

    /** Kotlin's roundToInt: the nearest int; NaN is refused. */
    static int round(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        return Math.round(value);
    }

    /** ActionDispatcher2 kind 1's composable (see MergedKindTargets.kt): nothing composes it; it emits nothing. */
    public static void sizedContent(UiAction handler, CoroutineScope3 composer, int changed) {
    }
}
