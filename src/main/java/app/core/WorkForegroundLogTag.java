/*
 * Holds the WorkManager log tag for the foreground runnable, built once when the class loads by
 * Logger.tagWithPrefix.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class WorkForegroundLogTag {
    public static final String TAG;

    static {
        String tag = androidx.work.Logger.tagWithPrefix("WorkForegroundRunnable");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"WorkForegroundRunnable\")");
        TAG = tag;
    }
}
