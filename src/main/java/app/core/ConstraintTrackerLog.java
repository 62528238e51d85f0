package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackerLog {
    public static final String tag;

    static {
        // The tag is computed once, when this class is first loaded.
        String prefixed = WorkLogger.tagWithPrefix("ConstraintTracker");
        Intrinsics.checkNotNullExpressionValue(prefixed, "tagWithPrefix(\"ConstraintTracker\")");
        tag = prefixed;
    }
}
