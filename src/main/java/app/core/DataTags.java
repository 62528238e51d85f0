package app.core;

import androidx.work.Logger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Prefixed log tag for data handling.
 */
public abstract class DataTags {
    public static final String TAG;

    static {
        // Computed once at class load and null-checked before use.
        String tagWithPrefix = Logger.tagWithPrefix("Data");
        Intrinsics.checkNotNullExpressionValue(tagWithPrefix, "tagWithPrefix(\"Data\")");
        TAG = tagWithPrefix;
    }
}
