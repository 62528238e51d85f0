package app.core;

/** Stand-in: a name the callers give a Modifier chain (see ModifierFactory). */
public interface EmptyChain extends ContextChain {
    /** The empty modifier. */
    EmptyChain INSTANCE = ModifierFactory.INSTANCE;
}
