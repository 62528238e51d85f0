package app.core;

/** Stand-in: Compose's Modifier materialize (composed elements composed in place) under the name ModifierSupport. */
public final class ModifierSupport {
    private ModifierSupport() {
    }

    /** Material's Mail icon, built once by its caller (ScreenLambda kind 0). */
    public static VectorImage mailIcon;

    /** Modifier.then: the chain followed by other. */
    public static ModifierFactory then(Object modifier, Object other) {
        return ModifierFactory.of(modifier).then(other);
    }

    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }
}
