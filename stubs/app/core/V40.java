package app.core;

/** Stand-in: the shrunk name of androidx.lifecycle's Lifecycle.Event (LifecycleEvent implements it). */
public interface V40 {
    V40 ON_START = LifecycleEvent.ON_START;
    V40 ON_RESUME = LifecycleEvent.ON_RESUME;
    V40 ON_STOP = LifecycleEvent.ON_STOP;
    V40 ON_DESTROY = LifecycleEvent.ON_DESTROY;
}
