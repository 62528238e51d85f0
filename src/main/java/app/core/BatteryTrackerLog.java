/*
 * Holds the log tag for battery charging tracking, built once at class load with WorkManager's
 * prefixed-tag helper.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public abstract class BatteryTrackerLog {
    public static final String TAG;

    static {
        String tagWithPrefix = androidx.work.Logger.tagWithPrefix("BatteryChrgTracker");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"BatteryChrgTracker\")");
        TAG = tagWithPrefix;
    }
}
