package app.core;

import kotlinx.coroutines.SupervisorKt;

/** Stand-in for kotlinx.coroutines' SupervisorJob() under the callers' name. */
public final class Jobs {
    private Jobs() {
    }

    /** A new supervisor job with no parent: one child's failure does not cancel the others. */
    public static SupervisorHandle supervisorJob() {
        return new SupervisorHandle(SupervisorKt.SupervisorJob(null));
    }
}
