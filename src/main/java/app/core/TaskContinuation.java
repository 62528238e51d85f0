/*
 * Carries the resumed result of SuspendHandler.handle and, when resumed, re-enters handle with
 * itself as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation of the suspending SuspendHandler.handle call.
public final class TaskContinuation extends ContinuationImpl {
    public Object result;
    public int labelState;
    public final SuspendHandler owner;

    public TaskContinuation(SuspendHandler suspendHandler, Continuation continuation) {
        super(continuation);
        this.owner = suspendHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of labelState is set before re-entering handle, and 0 is passed as its int
        // argument.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.handle(0, this);
    }
}
