/*
 * Suspension record for UsageTracker.updateAndReport, keeping the tracker, traffic counters and
 * session key across a suspension.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public final UsageTracker owner;
    public UsageTracker stateMachine;
    public TrafficCounters request;
    public SessionKey2 response;
    public Object result;
    public int labelIndex;

    public StateContinuation(UsageTracker owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stores the resumed value, sets the sign bit of labelIndex without changing its other
        // bits, and re-enters updateAndReport with null arguments and this continuation.
        this.result = result;
        this.labelIndex |= Integer.MIN_VALUE;
        return this.owner.updateAndReport(null, null, this);
    }
}
