/*
 * Lifecycle observer callback receiving a lifecycle source and the event it emitted.
 */
package app.core;

public interface AttachListener extends androidx.lifecycle.LifecycleObserver {
    void attach(LifecycleSource lifecycleSource, LifecycleEvent lifecycleEvent);
}
