package app.core;

public abstract class ConstraintTrackerLog {
    public static final String tag;

    static {
        // The tag is computed once, when this class is first loaded.
        String prefixed = WorkLogger.tagWithPrefix("ConstraintTracker");
        Checks.requireValue(prefixed, "tagWithPrefix(\"ConstraintTracker\")");
        tag = prefixed;
    }
}
