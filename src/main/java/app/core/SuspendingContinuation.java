/*
 * Holds a suspended SuspendingCollection.suspendAndEmitAll call's label, result and Clock3 block.
 * On resumption it stores the result and re-enters that function with null for its first two
 * arguments.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public Clock3 block;
    public SuspendingContinuation(Continuation suspendingContinuation) {
        super(suspendingContinuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label = this.label | 0x80000000;
        return SuspendingCollection.suspendAndEmitAll(null, null, this);
    }
}
