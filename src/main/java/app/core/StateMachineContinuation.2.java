package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Stores the resumed result and sets the sign bit of state before re-entering the host machine.
 */
public final class StateMachineContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public StateMachine delegate;
    public final StateMachine host;

    public StateMachineContinuation(StateMachine dispatchedContinuation, ContinuationImpl continuation) {
        super(continuation);
        host = dispatchedContinuation;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        // Setting the sign bit marks this continuation as resumed for the host's state handling.
        state |= Integer.MIN_VALUE;
        return StateMachine.resume(host, this);
    }
}
