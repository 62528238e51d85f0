package app.core;

/** Stand-in: one of the callers' names for the Compose Modifier type; see {@link ContextChain}. */
public interface Modifier extends ContextChain {
    /** The shrinker's name for then. */
    default ModifierFactory g(Object other) {
        return then(other);
    }
}
