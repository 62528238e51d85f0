package app.core;

// Continuation of the suspending SuspendHandler.handle call.
public final class TaskContinuation extends Continuation3 {
    public Object result;
    public int labelState;
    public final SuspendHandler owner;

    public TaskContinuation(SuspendHandler suspendHandler, Continuation2 continuation) {
        super(continuation);
        this.owner = suspendHandler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells handle that this is a resumption and not a fresh call.
        this.labelState |= Integer.MIN_VALUE;
        return this.owner.handle(0, this);
    }
}
