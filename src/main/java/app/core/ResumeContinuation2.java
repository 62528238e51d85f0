package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation2 extends ContinuationImpl {
    public SessionManager2 delegate;
    public Object result;
    public int sequenceNumber;
    public final SessionManager2 coroutine;

    public ResumeContinuation2(SessionManager2 sessionManager2, Continuation reverseConverter) {
        super(reverseConverter);
        this.coroutine = sessionManager2;
    }

    @Override // app.core.Continuation3
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.sequenceNumber |= Integer.MIN_VALUE;
        Object objEnsureFreshSession = this.coroutine.ensureFreshSession(this);
        return objEnsureFreshSession == CoroutineState.COROUTINE_SUSPENDED ? objEnsureFreshSession : new ResultBox(objEnsureFreshSession);
    }
}
