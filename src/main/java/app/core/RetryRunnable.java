/*
 * Defers one refresh call: when run, it passes the timestamp captured at construction back to the
 * owning transport's scheduleRefresh, which decides what happens next.
 */
package app.core;

/**
 * Transport's throttled refresh (kind 2, the one kind its callers post): asks again until the 2 s
 * window since the last refresh has passed.
 */
public final class RetryRunnable implements Runnable {
    public final int kind;
    public final long timestamp;
    public final Transport owner;

    public RetryRunnable(int kind, long timestamp, Transport owner) {
        this.kind = kind;
        this.timestamp = timestamp;
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scheduleRefresh(timestamp);
    }
}
