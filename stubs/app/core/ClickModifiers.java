package app.core;

/** Stand-in: Compose's Modifier.semantics(mergeDescendants, properties) under a name callers use. */
public final class ClickModifiers {
    private ClickModifiers() {
    }

    /** The chain with a semantics element whose block sets the node's semantics properties. */
    public static ModifierFactory semantics(Object modifier, boolean mergeDescendants, Object block) {
        return ModifierFactory.of(modifier).then(new ModifierFactory.Semantics(block, false, mergeDescendants));
    }
}
