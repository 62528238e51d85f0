package app.core;

/** Stand-in: Room's observer wrapper, whose target is the invalidation client it notifies. */
public final class ObserverDelegate {
    public final Object target;

    public ObserverDelegate(Object target) {
        this.target = target;
    }
}
