/*
 * Holds one log tag, built once at class load by WorkManager's Logger prefixing "Data"; the
 * not-null check fails class initialisation at once if that call returns null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Prefixed log tag for data handling.
 */
public abstract class DataTags {
    public static final String TAG;

    static {
        String tagWithPrefix = androidx.work.Logger.tagWithPrefix("Data");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"Data\")");
        TAG = tagWithPrefix;
    }
}
