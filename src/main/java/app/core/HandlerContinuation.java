/*
 * Holds the suspended state of SuspendHandler.handle between resumptions: a step label, saved
 * values and the last result. On resume, invokeSuspend stores the result, flags the label and
 * calls handle again with this same object as the continuation.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class HandlerContinuation extends ContinuationImpl {
    public int label;
    public Object extra;
    public Object result;
    public final SuspendHandler stateMachine;
    public SuspendHandler owner;

    public HandlerContinuation(SuspendHandler stateMachine, Continuation completion) {
        super(completion);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this object as a resumed frame before handle is re-entered;
        // the lower bits keep the step number.
        label |= Integer.MIN_VALUE;
        return stateMachine.handle(null, this);
    }
}
