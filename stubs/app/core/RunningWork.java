/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

/** A running work: its spec. */
public final class RunningWork {
    public final WorkSpec2 workSpec;

    public RunningWork(WorkSpec2 workSpec) {
        this.workSpec = workSpec;
    }
}
