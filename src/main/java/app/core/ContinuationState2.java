/*
 * Saves the suspension state of awaitHandshakeResult so the call can resume where it stopped.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ContinuationState2 extends ContinuationImpl {
    public int label;
    public Object result;

    public ContinuationState2(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering awaitHandshakeResult with this object,
        // marking the call as a resume.
        this.label |= Integer.MIN_VALUE;
        return TunnelUtilKt.awaitHandshakeResult(null, 0L, this);
    }
}
