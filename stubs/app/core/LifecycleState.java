package app.core;

/**
 * Stand-in for androidx.lifecycle.Lifecycle.State under the callers' name: the states a lifecycle
 * moves through, in order, so that compareTo tells whether one state is at least another.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    public boolean isAtLeast(LifecycleState state) {
        return compareTo(state) >= 0;
    }
}
