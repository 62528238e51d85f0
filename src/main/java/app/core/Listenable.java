package app.core;

/** What ListenerRegistry extends: a source listeners can be registered with; it declares no members. */
public interface Listenable {
}
