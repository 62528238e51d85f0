/*
 * A non-instantiable holder that exposes the coroutine library's single suspension marker to Java,
 * where a result is tested against it with ==.
 */
package app.core;

/** The marker a suspending call returns when it suspended (kotlin's COROUTINE_SUSPENDED). */
public final class SuspendState {
    public static final Object COROUTINE_SUSPENDED = kotlin.coroutines.intrinsics.IntrinsicsKt.getCOROUTINE_SUSPENDED();

    private SuspendState() {
    }
}
