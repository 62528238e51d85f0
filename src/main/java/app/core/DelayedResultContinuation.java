/*
 * Resumption object for AuthManager.pairSession: on resume it stores the result, sets the sign bit
 * of label and calls pairSession again with null and itself. A return value that is not the
 * suspension marker is wrapped in a ResultBox.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DelayedResultContinuation extends ContinuationImpl {
    public AuthManager L$0;
    public Object L$1;
    public AuthManager L$2;
    public Object result;
    public int label;
    public final AuthManager authManager;

    public DelayedResultContinuation(AuthManager $receiver, ContinuationImpl $completion) {
        super($completion);
        this.authManager = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        final Object r = this.authManager.pairSession(null, this);
        if (r == CoroutineState.COROUTINE_SUSPENDED) {
            return r;
        }
        return new ResultBox(r);
    }
}
