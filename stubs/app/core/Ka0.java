package app.core;

/** Stand-in: a name the callers give a Modifier chain (see ModifierFactory). */
public interface Ka0 extends ContextChain, Na0 {
    /** The empty Modifier (the Modifier companion) under its shrunk name. */
    Ka0 a = ModifierFactory.INSTANCE;
}
