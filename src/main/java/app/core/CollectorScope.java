package app.core;

/**
 * A scope that takes values under keys, as TrafficStoreAction kind 11 writes into it (emit, then the
 * rule's store); declared for that block: nothing in the build makes one yet.
 */
public interface CollectorScope {
    void emit(PreferenceKey key, Object value);

    void store(String value);
}
