package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ScopeCoroutine;

/**
 * Stand-in: kotlinx.coroutines' ScopeCoroutine (the job of coroutineScope {...}) under a shrunk name, with its
 * job-support step makeCompletingOnce reachable by the name callers give it.
 */
public class ScopedJob extends ScopeCoroutine {
    public ScopedJob(CoroutineContext context, Continuation continuation) {
        super(context, continuation);
    }

    /** Moves the job towards completion with state; answers COMPLETING_WAITING_CHILDREN while children run. */
    public Object makeCompletingOnce(Object state) {
        return makeCompletingOnce$kotlinx_coroutines_core(state);
    }
}
