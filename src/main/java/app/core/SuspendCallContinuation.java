package app.core;

/**
 * Holds the resumable state of SuspendingWorker.runSuspending between suspensions.
 */
public final class SuspendCallContinuation extends Continuation3 {
    public SuspendingWorker machine;
    public WorkerFrame frame;
    public Object result;
    public int label;
    public final SuspendingWorker owner;

    public SuspendCallContinuation(SuspendingWorker owner, Continuation3 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks a resumed call, so runSuspending continues from the saved
        // label instead of starting fresh.
        this.label |= Integer.MIN_VALUE;
        return SuspendingWorker.runSuspending(this.owner, this);
    }
}
