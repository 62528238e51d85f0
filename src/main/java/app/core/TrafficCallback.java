package app.core;

/**
 * A callback contract: onFirst and onLast take a WorkSpec2 and return a boolean, while onNext
 * takes WorkConstraints and returns a CallbackResult.
 */
public interface TrafficCallback {
    public abstract boolean onFirst(WorkSpec2 worker);

    public abstract CallbackResult onNext(WorkConstraints worker);

    public abstract boolean onLast(WorkSpec2 worker);
}
