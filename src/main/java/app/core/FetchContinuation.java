/*
 * Suspension record for FetchHelper.fetch. On each resume, invokeSuspend stores the value, sets
 * the sign bit of label and re-enters fetch with null arguments and this continuation, which
 * carries config.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FetchContinuation extends ContinuationImpl {
    public ConfigHolder2 config;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FetchHelper.fetch(null, null, this);
    }

    public FetchContinuation(Continuation continuation2) {
        super(continuation2);
    }
}
