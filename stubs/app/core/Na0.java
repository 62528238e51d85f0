package app.core;

/** Stand-in: a name the callers give a Modifier chain (see ModifierFactory). */
public interface Na0 extends ContextChain, Modifier {
}
