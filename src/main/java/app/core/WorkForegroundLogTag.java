package app.core;

public abstract class WorkForegroundLogTag {
    public static final String TAG;

    static {
        // Computed once, at class initialisation.
        String tag = WorkLogger.tagWithPrefix("WorkForegroundRunnable");
        Intrinsics.r(tag, "tagWithPrefix(\"WorkForegroundRunnable\")");
        TAG = tag;
    }
}
