/*
 * Resumption object for CallDispatcher.runCall: it stores the resumed result, sets the sign bit of
 * label and calls runCall again with three nulls and itself, passing the return value straight
 * back.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendedCallContinuation extends ContinuationImpl {
    public CallDispatcher L$0;
    public CallStep L$1;
    public Object result;
    public int label;
    public final CallDispatcher callDispatcher;

    public SuspendedCallContinuation(CallDispatcher $receiver, ContinuationImpl $completion) {
        super($completion);
        this.callDispatcher = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.callDispatcher.runCall(null, null, null, this);
    }
}
