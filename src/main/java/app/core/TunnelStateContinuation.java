/*
 * Holds the suspended state of UpdateCoordinator.setTunnelState: the saved fields keep its values
 * across a suspension, and label records where to resume.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TunnelStateContinuation extends ContinuationImpl {
    public UpdateCoordinator savedCoordinator;
    public TunnelState savedState;
    public StateTarget savedTarget;
    public StateGuard savedGuard;
    public Object result;
    public int label;
    public final UpdateCoordinator coordinator;

    public TunnelStateContinuation(UpdateCoordinator coordinator, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit tells setTunnelState that it is resuming with this object, so it
        // reuses this object and its saved fields rather than starting fresh.
        this.label |= Integer.MIN_VALUE;
        return this.coordinator.setTunnelState(null, null, this);
    }
}
