/*
 * Continuation that records its resumed value and re-enters ResumeSupport.resume with itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeContinuation6 extends ContinuationImpl {
    public Object value;
    public int labelState;

    public ResumeContinuation6(Continuation2 continuation) {
        super(continuation);
    }

    /**
     * Sets the top bit of labelState before re-entering, and always returns COROUTINE_SUSPENDED
     * whatever resume did.
     */
    @Override
    public Object invokeSuspend(Object dispatchContext) {
        this.value = dispatchContext;
        this.labelState |= 0x80000000;
        ResumeSupport.resume(null, null, this);
        return CoroutineState.COROUTINE_SUSPENDED;
    }
}
