package app.core;

/** Stand-in: Compose's State, a value read during composition. */
public interface State {
    Object getValue();
}
