/*
 * Continuation frame that RefreshController.refresh uses to suspend and resume. It stores the
 * value delivered on resume and a label with the step reached, and on resume calls refresh again
 * with itself so refresh can carry on from that label.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendStateMachine extends ContinuationImpl {
    /**
     * The value or failure delivered when the suspended refresh resumes, kept for refresh to read.
     */
    public Object result;
    public final RefreshController owner;
    public int label;

    public SuspendStateMachine(RefreshController refreshController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = refreshController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the state machine as resumed before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.owner.refresh(this);
    }
}
