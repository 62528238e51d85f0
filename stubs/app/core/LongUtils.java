/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 */
package app.core;

/** WorkSpec.generationalId(). */
public final class LongUtils {
    private LongUtils() {
    }

    public static WorkGenerationId toGenerationId(WorkSpec2 spec) {
        return new WorkGenerationId(spec.id, spec.generation);
    }
}
