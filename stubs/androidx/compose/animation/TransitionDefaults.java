package androidx.compose.animation;

/** Stand-in: the static field of Compose's transition code that the shrinker left callers reading (its value is unused). */
public final class TransitionDefaults {
    public static int marker;

    private TransitionDefaults() {
    }
}
