/*
 * Continuation for a suspended lookupSessionCache call on its receiver. On resume it stores the
 * result, sets the top bit of label, and calls lookupSessionCache again with itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthManager receiver;
    public AuthManager owner;

    public CoroutineContinuation(final AuthManager receiver, final Continuation continuation) {
        super(continuation);
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.receiver.lookupSessionCache(null, this);
    }
}
