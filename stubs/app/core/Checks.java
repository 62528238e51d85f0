package app.core;

/** Stand-in: Compose's internal precondition helper (throwIllegalArgumentException) under a name callers use. */
public final class Checks {
    private Checks() {
    }

    /** kotlinx.coroutines' ensureActive: throws the job's cancellation when the context's job is no longer active. */
    public static void ensureActive(kotlin.coroutines.CoroutineContext context) {
        kotlinx.coroutines.JobKt.ensureActive(context);
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }
}
