/*
 * Continuation frame for PushRegistrar.ensureReconcileJob. The fields keep the suspended call's
 * state between resumptions, and each resume re-enters that method with this frame.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

public final class SuspendContinuation4 extends ContinuationImpl {
    public final PushRegistrar owner;
    public int flags;
    public Object result;
    public Mutex frame;
    public String tag;
    public PushRegistrar stage;

    public SuspendContinuation4(PushRegistrar pushRegistrar, Continuation continuation) {
        super(continuation);
        this.owner = pushRegistrar;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of flags marks the frame as resumed, so ensureReconcileJob
        // continues from the saved state instead of treating the call as fresh.
        this.flags |= Integer.MIN_VALUE;
        return this.owner.ensureReconcileJob(null, this);
    }
}
