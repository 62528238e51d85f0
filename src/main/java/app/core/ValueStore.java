/*
 * Value store: get takes a continuation, so it can suspend, while put stores directly.
 */
package app.core;

import kotlin.coroutines.Continuation;

public interface ValueStore {
    Object get(Continuation cont);

    void put(Object v);
}
