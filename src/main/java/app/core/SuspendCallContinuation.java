/*
 * Continuation frame for SuspendingWorker.runSuspending. It holds the worker, the current frame,
 * the last result and the label between suspensions, and on resume it re-enters runSuspending with
 * itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SuspendCallContinuation extends ContinuationImpl {
    public SuspendingWorker machine;
    public WorkerFrame frame;
    public Object result;
    public int label;
    public final SuspendingWorker owner;

    public SuspendCallContinuation(SuspendingWorker owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit of label follows the Kotlin state-machine convention: it tells the
        // re-entered function that this is a resumption of an existing frame, not a fresh call.
        this.label |= Integer.MIN_VALUE;
        return SuspendingWorker.runSuspending(this.owner, this);
    }
}
