/*
 * Suspension frame for CoroutineDispatcher2.awaitTimeout. It holds the resumed result and a state
 * label, plus remaining and savedOwner slots that awaitTimeout can read and write across
 * resumptions.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TimeoutContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoroutineDispatcher2 owner;
    public LongRef remaining;
    public CoroutineDispatcher2 savedOwner;

    public TimeoutContinuation(CoroutineDispatcher2 coroutineDispatcher2, ContinuationImpl continuation) {
        super(continuation);
        this.owner = coroutineDispatcher2;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Marks label with its sign bit, then re-enters awaitTimeout with a 0 timeout and this
        // frame, which carries the stored result.
        this.label |= Integer.MIN_VALUE;
        return this.owner.awaitTimeout(0L, this);
    }
}
