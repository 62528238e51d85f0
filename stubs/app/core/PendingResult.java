package app.core;

/** Stand-in: a settable future's result holder (androidx.concurrent's SettableFuture), under a shrunk name. */
public final class PendingResult {
    public final int kind;
    private Object value;
    private Throwable failure;
    private boolean done;

    public PendingResult(int kind) {
        this.kind = kind;
    }

    public synchronized void set(Object value) {
        if (!done) {
            this.value = value;
            this.done = true;
        }
    }

    public synchronized void fail(Throwable failure) {
        if (!done) {
            this.failure = failure;
            this.done = true;
        }
    }

    public synchronized boolean isDone() {
        return done;
    }

    /**
     * This never blocks: before completion it returns null at once, where a future's get waits.
     */
    public synchronized Object get() throws Exception {
        if (failure != null) {
            throw new java.util.concurrent.ExecutionException(failure);
        }
        return value;
    }
}
