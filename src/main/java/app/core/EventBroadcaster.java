/*
 * All three fields start null and are assigned only after construction, so any code that reads
 * them earlier sees null.
 */
package app.core;

import kotlinx.coroutines.CoroutineScope;

/**
 * Built by ServiceFactory (id 16): made empty, then given its scope and its two callbacks.
 */
public final class EventBroadcaster {
    public CoroutineScope scope;
    public ConnectionCallback primaryCallback;
    public ConnectionCallback secondaryCallback;

    public EventBroadcaster() {
    }
}
