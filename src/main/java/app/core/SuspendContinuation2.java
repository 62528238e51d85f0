/*
 * Continuation for a suspending StateMachine.process call: it keeps locals and the label between
 * suspensions, and on resumption it stores the result and re-enters process with itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendContinuation2 extends ContinuationImpl {
    public Object firstLocal;
    public Object secondLocal;
    public int intLocal;
    public Object result;
    public int label;
    public final StateMachine owner;

    public SuspendContinuation2(StateMachine stateMachine, ContinuationImpl continuation3) {
        super(continuation3);
        this.owner = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks this as a resumption rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(null, null, this);
    }
}
