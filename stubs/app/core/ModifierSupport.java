package app.core;

/** Stand-in: Compose's Modifier materialize (composed elements composed in place) under the name ModifierSupport. */
public final class ModifierSupport {
    private ModifierSupport() {
    }

    public static ModifierFactory materialize(CoroutineScope3 composer, Object modifier) {
        return ModifierFactory.materialize(composer, modifier);
    }
}
