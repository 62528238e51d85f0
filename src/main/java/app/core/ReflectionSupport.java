/*
 * Holds shared static reflection state and a flag for API 27 or later.
 */
package app.core;

import android.os.Build;

import java.lang.reflect.Method;

public abstract class ReflectionSupport {
    public static boolean usePrivateApi;
    public static Method cachedMethod;
    public static final boolean IS_API_27_OR_LATER = Build.VERSION.SDK_INT >= 27;
}
