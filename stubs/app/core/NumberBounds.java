// Stand-in for kotlin.ranges.RangesKt.coerceIn(int, int, int) under the shrunk code's name.
package app.core;

public final class NumberBounds {
    private NumberBounds() {
    }

    public static int clamp(int value, int min, int max) {
        // There is no check that min is at most max, unlike Kotlin's coerceIn, which throws
        // IllegalArgumentException for an empty range; here clamp(5, 10, 3) gives 10.
        return value < min ? min : Math.min(value, max);
    }
}
