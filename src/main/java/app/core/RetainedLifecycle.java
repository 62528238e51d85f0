/*
 * Holds a release flag that starts false and turns true on release, with no way back. It is
 * volatile, so another thread sees the change without a lock.
 */
package app.core;

/**
 * The lifecycle of one activity-retained component (ServiceHolder's root): released once, when the
 * retained scope is cleared (SessionReleaser).
 */
public final class RetainedLifecycle implements Releasable {
    public volatile boolean released;

    public RetainedLifecycle() {
    }

    @Override
    public void release() {
        this.released = true;
    }
}
