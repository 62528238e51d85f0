/*
 * Stand-in (stubs/): androidx.work's foreground move (WorkForegroundUpdater and Processor) under the names
 * ConnectActionRequest's default case gives them; the served WorkManager keeps these internals private.
 * PathQualityTask names its soft-rotate rule under the same class name (shouldSoftRotate), written from its use.
 */
package app.core;

/** WorkSpec.generationalId(). */
public final class LongUtils {
    private LongUtils() {
    }

    public static WorkGenerationId toGenerationId(WorkSpec2 spec) {
        return new WorkGenerationId(spec.id, spec.generation);
    }

    /**
     * Whether a dial on {@code current} may soft-rotate onto {@code target}'s path: when the preference allows it
     * and neither is a residential kind (a rotation never applies to those, as PathRotationWatcher's).
     */
    public static boolean shouldSoftRotate(com.jalsavik.aegissole.core.server.ServerConfig current,
                                           com.jalsavik.aegissole.core.server.ServerConfig target, boolean enabled) {
        return enabled && !current.isResidentialKind() && !target.isResidentialKind();
    }
}
