package app.core;

import kotlinx.coroutines.JobSupportKt;

/** Stand-in: kotlinx.coroutines' job-state helpers (JobSupport.kt) under a shrunk name. */
public final class JobStates {
    public static final Object COMPLETING_WAITING_CHILDREN = JobSupportKt.COMPLETING_WAITING_CHILDREN;

    private JobStates() {
    }

    /** The value a completed state carries (an incomplete state's boxed value unwrapped). */
    public static Object unbox(Object state) {
        return JobSupportKt.unboxState(state);
    }
}
