/*
 * Continuation for suspending a SuspendedCall. On resumption it stores the result, sets the sign
 * bit of label and calls the delegate again with itself, so the delegate can tell a resumed call
 * from a fresh one.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResultContinuation2 extends ContinuationImpl {
    public SuspendedCall instance;

    public CallState state;

    public boolean started;

    /**
     * The result passed to the last resumption
     */
    public Object result;

    public int label;

    /**
     * The call resumed by this continuation
     */
    public final SuspendedCall delegate;

    public ResultContinuation2(SuspendedCall delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit sits above any real state number, so it marks resumption without disturbing
        // the stored state.
        this.label |= Integer.MIN_VALUE;
        return delegate.invoke(null, this);
    }
}
