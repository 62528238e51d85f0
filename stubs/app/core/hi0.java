package app.core;

/** Stand-in: kotlin.ranges' Int.coerceIn under the shrunk code's name. */
public final class hi0 {
    private hi0() {
    }

    public static int l(int value, int min, int max) {
        return kotlin.ranges.RangesKt.coerceIn(value, min, max);
    }
}
