package app.core;

/**
 * Saves the state of loadCachedDay between suspensions.
 */
public final class DayRepositoryContinuation extends Continuation3 {
    public Object resultValue;
    public int resumeLabel;
    public final DayRepository owner;

    public DayRepositoryContinuation(DayRepository repository, Continuation3 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object resultValue) {
        this.resultValue = resultValue;
        // The sign bit tells loadCachedDay it is resuming rather than starting fresh.
        this.resumeLabel |= Integer.MIN_VALUE;
        return this.owner.loadCachedDay(this);
    }
}
