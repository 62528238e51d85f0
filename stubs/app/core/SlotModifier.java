package app.core;

/** Stand-in: one of the callers' names for the Compose Modifier type; see {@link ContextChain}. */
public interface SlotModifier extends ContextChain {
}
