package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Static setup that only builds stack frame and class name values for coroutine debugging; only
 * depth is kept.
 */
public abstract class CoroutineDebugUtils {
    public static final int depth;

    static {
        depth = 0;
        Throwable th = new Exception();
        String name = InitCallback.class.getSimpleName();
        StackTraceElement stackTraceElement = th.getStackTrace()[0];
        new StackTraceElement("_COROUTINE.".concat(name), "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object canonicalName;
        try {
            canonicalName = Continuation.class.getCanonicalName();
        } catch (Throwable th2) {
            canonicalName = ResultKt.createFailure(th2);
        }
        // If the class name cannot be read, a fixed fully qualified name is used instead.
        String str = (String) ((canonicalName instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) canonicalName).exception : null) != null ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : canonicalName);
        Object objCreateFailure;
        try {
            objCreateFailure = CoroutineDebugUtils.class.getCanonicalName();
        } catch (Throwable th3) {
            objCreateFailure = ResultKt.createFailure(th3);
        }
        String str2 = (String) ((objCreateFailure instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) objCreateFailure).exception : null) != null ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : objCreateFailure);
    }
}
