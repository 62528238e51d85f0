/*
 * Saved frame for AuthManager.verifySignupOtp, holding a saved owner, two result slots and the
 * label across suspensions.
 */
package app.core;

import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class VerifySignupOtpContinuation extends ContinuationImpl {

    public AuthManager savedOwner;

    public java.lang.Object firstResult;

    public java.lang.Object secondResult;

    public int label;

    public final AuthManager owner;

    public VerifySignupOtpContinuation(AuthManager sessionManager,
                                       ContinuationImpl continuation) {
        super(continuation);
        this.owner = sessionManager;
    }

    @Override
    public final Object invokeSuspend(java.lang.Object object) {
        // The resumed value goes into secondResult, and the sign bit of label marks the call below
        // as a resume.
        this.secondResult = object;
        this.label |= 0x80000000;
        java.lang.Object object2 = this.owner.verifySignupOtp(null, null, this);
        // If verifySignupOtp suspends again, the marker is passed up unchanged; otherwise its
        // value is wrapped in a new Result.
        if (object2 == CoroutineSingletons.COROUTINE_SUSPENDED) return object2;
        return new Result(object2);
    }

}
