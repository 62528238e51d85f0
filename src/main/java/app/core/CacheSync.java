/*
 * Holds one CoroutineScope as given, so it can be handed on as a single value to launch work in.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

/** What LambdaAdapter kind 8 launches its CacheSyncJob in when a job ends (nothing builds that kind). */
public final class CacheSync {
    public final CoroutineScope scope;

    public CacheSync(CoroutineScope scope) {
        this.scope = scope;
    }
}
