/*
 * Continuation for manager.signIn that restarts the call with itself when resumed.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendingCallContinuation extends ContinuationImpl {
    public AuthManager authManager;
    public SessionClaim claim;
    public AuthManager otherManager;
    public final AuthManager manager;
    public boolean checked;
    public Object result;
    public int state;

    public SuspendingCallContinuation(AuthManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.manager = manager;
    }

    /**
     * Stores the resumed value, sets the top bit of state and calls signIn again. A suspension
     * marker is passed up as it is; any other result is wrapped in a ResultBox.
     */
    @Override
    public Object invokeSuspend(Object dispatchContext) {
        this.result = dispatchContext;
        state |= 0x80000000;
        Object result = manager.signIn(null, null, false, this);
        if (result == CoroutineState.COROUTINE_SUSPENDED) return result;
        return new ResultBox(result);
    }
}
