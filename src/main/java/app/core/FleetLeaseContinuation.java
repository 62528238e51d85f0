/*
 * Saved state for FleetAdmission.renewLoop while it is suspended. pendingA, pendingB and decider
 * are fields the loop can keep across a suspension. On resume the result is stored, the sign bit
 * of resumeLabel is set, and renewLoop is called again with this object.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FleetLeaseContinuation extends ContinuationImpl {
    public Object pendingA;
    public Object pendingB;
    public RoutingDecider decider;
    public Object resultValue;
    public int resumeLabel;
    public final FleetAdmission owner;

    public FleetLeaseContinuation(FleetAdmission leaseState, ContinuationImpl continuation) {
        super(continuation);
        this.owner = leaseState;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.resultValue = resultValue;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.renewLoop(this);
    }
}
