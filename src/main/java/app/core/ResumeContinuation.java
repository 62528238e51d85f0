/*
 * Resumes with the incoming result unchanged, throwing instead when that result holds a failure.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ResumeContinuation extends ContinuationImpl {
    public ResumeContinuation(Continuation continuation2, kotlin.coroutines.CoroutineContext coroutineContext) {
        super(continuation2, coroutineContext);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is thrown here; a success value passes through as is.
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
