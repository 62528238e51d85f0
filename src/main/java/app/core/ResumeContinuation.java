package app.core;

/**
 * Continuation step that passes a successful result through unchanged.
 */
public final class ResumeContinuation extends Continuation3 {
    public ResumeContinuation(Continuation2 continuation2, CoroutineContext coroutineContext) {
        super(continuation2, coroutineContext);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result is rethrown here rather than returned.
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
