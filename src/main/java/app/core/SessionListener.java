/*
 * Lifecycle observer with three session callbacks, each a no-op by default, so an implementer
 * overrides only the ones it needs.
 */
package app.core;

public interface SessionListener extends androidx.lifecycle.LifecycleObserver {
    public default void onSessionError(LifecycleSource from) {
    }

    public default void onSessionStarted(LifecycleSource from) {
    }

    public default void onSessionStopped(LifecycleSource from) {
    }
}
