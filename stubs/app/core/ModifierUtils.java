package app.core;

/** Stand-in: Modifier.clip and the tween animation spec under the names the callers give them. */
public final class ModifierUtils {
    private ModifierUtils() {
    }

    public static ModifierFactory clip(Object modifier, Object shape) {
        return ClipModifiers.clip(modifier, shape);
    }

    /** tween(durationMillis = 300, delayMillis = 0, easing) with Kotlin's default mask. */
    public static Tween tween(int durationMillis, int delayMillis, Object easing, int defaults) {
        // A defaulted easing becomes null here, whereas Compose's tween defaults it to
        // FastOutSlowInEasing.
        return new Tween((defaults & 1) != 0 ? 300 : durationMillis, (defaults & 2) != 0 ? 0 : delayMillis,
                (defaults & 4) != 0 ? null : easing);
    }

    /** A tween animation spec; the stand-in's animations jump to their target, so it is only kept. */
    public static final class Tween {
        public final int durationMillis;
        public final int delayMillis;
        public final Object easing;

        public Tween(int durationMillis, int delayMillis, Object easing) {
            this.durationMillis = durationMillis;
            this.delayMillis = delayMillis;
            this.easing = easing;
        }

        @Override
        public String toString() {
            return "tween(" + durationMillis + ", " + delayMillis + ")";
        }
    }
}
