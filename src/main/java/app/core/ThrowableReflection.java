/*
 * Finds Throwable.addSuppressed(Throwable) by reflection once, when the class initializes, and
 * stores it in addSuppressedMethod.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import java.lang.reflect.Method;

public abstract class ThrowableReflection {
    /**
     * This is null when no public method matches, so every caller must check it before invoking.
     */
    public static final Method addSuppressedMethod;

    static {
        // getMethods lists public methods, including inherited ones, so only a public
        // addSuppressed can be found.
        Method[] methods = Throwable.class.getMethods();
        Intrinsics.checkNotNull(methods);
        Method safeMethod = null;
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = method.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "getParameterTypes(...)");
                // A match needs exactly one parameter of type Throwable; the loop stops at the
                // first one that qualifies.
                if (parameterTypes.length == 1 && Intrinsics.areEqual(parameterTypes[0], Throwable.class)) {
                    safeMethod = method;
                    break;
                }
            }
        }
        addSuppressedMethod = safeMethod;
        // getSuppressed is searched for as well, but the result is not kept.
        for (Method method : methods) {
            if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                break;
            }
        }
    }
}
