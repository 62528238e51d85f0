/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

/** A work spec: its id, state (a WorkInfo.State name) and generation. */
public final class WorkSpec2 {
    public final String id;
    /**
     * A state name string, not androidx's WorkInfo.State enum.
     */
    public String state;
    public final int generation;

    public WorkSpec2(String id, String state, int generation) {
        this.id = id;
        this.state = state;
        this.generation = generation;
    }
}
