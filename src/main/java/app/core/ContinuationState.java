/*
 * Holds the suspended state of AuthManager.fetchCurrentUser between resumptions. Resuming stores
 * the incoming result and calls fetchCurrentUser again with this same object, so the locals kept
 * in these fields carry over.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public AuthManager first;
    public AuthManager second;
    public AuthResult2 collector;

    public final AuthManager flow;

    public ContinuationState(final AuthManager flow, final Continuation completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit of stateBits before re-entry and leaves the lower bits unchanged.
        this.stateBits |= Integer.MIN_VALUE;
        final Object invokeSuspend = flow.fetchCurrentUser(this);
        // The suspended marker passes through unchanged; any other value is wrapped in a
        // ResultBox.
        return invokeSuspend == CoroutineSingletons.COROUTINE_SUSPENDED ? invokeSuspend : new ResultBox(invokeSuspend);
    }
}
