package app.core;

/**
 * Read takes a continuation; write takes a value.
 */
public interface ValueStore {
    Object get(Continuation2 cont);

    void put(Object v);
}
