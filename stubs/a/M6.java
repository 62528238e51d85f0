package a;

import java.lang.reflect.Method;

/** Stand-in: the cache of android.os.SystemProperties and its getBoolean method, under shrunk names. */
public final class M6 {
    public static Class<?> H0;
    public static Method I0;

    private M6() {
    }
}
