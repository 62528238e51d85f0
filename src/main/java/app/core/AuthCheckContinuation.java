/*
 * Continuation for AuthManager.requestWithTokenRetry. It stores the resumed value, sets the sign
 * bit of label to mark the call as a resumption, and re-enters that method with null and itself.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AuthCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final AuthManager owner;
    public PushOwner session;
    public AuthManager authManager;

    public AuthCheckContinuation(AuthManager authManager, Continuation continuation) {
        super(continuation);
        this.owner = authManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return AuthManager.requestWithTokenRetry(this.owner, null, this);
    }
}
