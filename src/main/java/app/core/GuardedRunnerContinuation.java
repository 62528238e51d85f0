/*
 * Saved state for GuardedRunner.runWithTryLock while it is suspended. savedLock and savedFlag
 * carry values across the suspension. On resume it re-enters runWithTryLock with null and itself.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GuardedRunnerContinuation extends ContinuationImpl {

    public LockHandle savedLock;
    public boolean savedFlag;
    public Object resultValue;
    public int resumeLabel;
    public final GuardedRunner owner;

    public GuardedRunnerContinuation(GuardedRunner runner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.resultValue = obj;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.runWithTryLock(null, this);
    }
}
