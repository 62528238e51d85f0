/*
 * An interface for key-value writes and reads over PreferenceKey. emit and set put values, remove
 * drops one, store takes a plain string, and asMap gives a detached snapshot.
 */
package app.core;

import java.util.Map;

/**
 * A scope that takes values under keys, as TrafficStoreAction kind 11 writes into it (emit, then the
 * rule's store) and MultiLambda kind 17 prunes it (a view of its values, set, remove); declared for
 * those blocks: nothing in the build makes one yet.
 */
public interface CollectorScope {
    void emit(PreferenceKey key, Object value);

    void store(String value);

    /** Its values by key, as a map apart from the scope (writing the scope leaves it as it is). */
    Map<PreferenceKey, Object> asMap();

    void set(PreferenceKey key, Object value);

    void remove(PreferenceKey key);
}
