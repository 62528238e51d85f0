/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

/** A work spec id with its generation (WorkGenerationalId). */
public final class WorkGenerationId {
    public final String workSpecId;
    public final int generation;

    /**
     * Unlike androidx's data class, equality here is identity only.
     */
    public WorkGenerationId(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }
}
