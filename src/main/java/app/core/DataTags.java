package app.core;

/**
 * Prefixed log tag for data handling.
 */
public abstract class DataTags {
    public static final String TAG;

    static {
        // Computed once at class load and null-checked before use.
        String tagWithPrefix = LogTags.tagWithPrefix("Data");
        NullChecks.checkValue(tagWithPrefix, "tagWithPrefix(\"Data\")");
        TAG = tagWithPrefix;
    }
}
