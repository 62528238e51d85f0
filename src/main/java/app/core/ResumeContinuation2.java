/*
 * Suspension state for AuthManager.ensureFreshSession. When resumed it stores the result, sets the
 * sign bit of sequenceNumber, and calls ensureFreshSession again with itself so the method can
 * carry on where it stopped.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation2 extends ContinuationImpl {
    public AuthManager delegate;
    public Object result;
    public int sequenceNumber;
    public final AuthManager coroutine;

    public ResumeContinuation2(AuthManager sessionManager2, Continuation reverseConverter) {
        super(reverseConverter);
        this.coroutine = sessionManager2;
    }

    @Override // app.core.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the Integer.MIN_VALUE bit marks that the call comes from a resume and not a
        // first entry, following the usual Kotlin coroutine label convention.
        this.sequenceNumber |= Integer.MIN_VALUE;
        Object objEnsureFreshSession = this.coroutine.ensureFreshSession(this);
        // The suspended marker is passed through as it is, and any other result is wrapped in
        // ResultBox.
        return objEnsureFreshSession == CoroutineState.COROUTINE_SUSPENDED ? objEnsureFreshSession : new ResultBox(objEnsureFreshSession);
    }
}
