package app.core;

/**
 * Stand-in for Hilt's GeneratedComponentManagerHolder under the callers' name: the application and
 * the Hilt activity (MainActivity) give their component through getDelegateValue
 * (generatedComponent). MainActivity injects only when its application is one.
 */
public interface CoroutineHost {
    Object getDelegateValue();
}
