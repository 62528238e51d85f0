package app.core;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

/** Stand-in: kotlinx's Job.cancelChildren() under the shrunk name ActionHandler2 calls. */
public final class ScopeUtil {
    private ScopeUtil() {
    }

    public static void cancelChildren(Job job) {
        JobKt.cancelChildren(job, null);
    }
}
