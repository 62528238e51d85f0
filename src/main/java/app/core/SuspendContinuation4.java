package app.core;

public final class SuspendContinuation4 extends Continuation2 {
    public final PushRegistrar owner;
    public int flags;
    public Object result;
    public Mutex frame;
    public String tag;
    public PushRegistrar stage;

    public SuspendContinuation4(PushRegistrar pushRegistrar, Continuation2 continuation) {
        super(continuation);
        this.owner = pushRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks the call as a resumption, so ensureReconcileJob continues
        // from saved state instead of starting over.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.ensureReconcileJob(null, this);
    }
}
