/*
 * Saved state for DayRepository.loadCachedDay while it is suspended. On resume it stores the
 * result, sets the sign bit of resumeLabel, and calls loadCachedDay again with itself so the
 * method can continue from its saved state.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class DayRepositoryContinuation extends ContinuationImpl {
    public Object resultValue;
    public int resumeLabel;
    public final DayRepository owner;

    public DayRepositoryContinuation(DayRepository repository, ContinuationImpl continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.resultValue = resultValue;
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.loadCachedDay(this);
    }
}
