package app.core;

/** Stand-in: the shrunk name of Compose's State (StateHolder implements it). */
public interface JM0 {
    Object getValue();
}
