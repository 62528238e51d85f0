/*
 * Builds the prefixed logging tag for constraint tracking once, at class load, and fails there if
 * the logger returns null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintTrackerLog {
    public static final String tag;

    static {
        String prefixed = androidx.work.Logger.tagWithPrefix("ConstraintTracker");
        Intrinsics.checkNotNullExpressionValue(prefixed, "tagWithPrefix(\"ConstraintTracker\")");
        tag = prefixed;
    }
}
