package app.core;

import kotlin.coroutines.CoroutineContext;

/** Stand-in for kotlinx.coroutines' CoroutineScope(context) under the callers' name. */
public final class Scopes {
    private Scopes() {
    }

    public static ScopeHolder create(CoroutineContext context) {
        return new ScopeHolder(context);
    }
}
