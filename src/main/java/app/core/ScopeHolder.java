/*
 * Turns a fixed CoroutineContext into a CoroutineScope; cancelling a Job in that context, if it
 * holds one, cancels every coroutine launched here.
 */
package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/** A coroutine scope over the given context (the screens launch their work in it). */
public final class ScopeHolder implements CoroutineScope {
    public final CoroutineContext context;

    public ScopeHolder(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return context;
    }
}
