/*
 * Wraps an upstream Flow and, on collect, hands it a wrapper around the downstream action that
 * mode selects: mode 0 uses a SuspendHandler bound to a fresh ValueHolder, and modes 1, 2 and any
 * other value use an EntitlementMapper created with 9, 10 or 16. Collection returns the suspension
 * marker when the upstream suspends, otherwise UnitMarker.INSTANCE once the upstream finishes.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class FlowAdapter implements Flow {
    public final int mode;
    public final Flow upstream;

    public FlowAdapter(Flow flow, int mode) {
        this.mode = mode;
        this.upstream = flow;
    }

    @Override
    public final Object collect(SuspendAction suspendAction, Continuation continuation2) {
        switch (mode) {
            case 0:
                // A new ValueHolder is made per collect call, so state kept in it is not shared
                // between collections.
                ValueHolder valueHolder = new ValueHolder();
                Object objCollect = this.upstream.collect(new SuspendHandler(2, valueHolder, suspendAction), continuation2);
                // Passing COROUTINE_SUSPENDED straight back lets the caller's continuation resume
                // later; returning UnitMarker instead would report completion before the upstream
                // ends.
                if (objCollect == CoroutineState.COROUTINE_SUSPENDED) {
                    return objCollect;
                }
                break;
            case 1:
                Object objCollect2 = this.upstream.collect(new EntitlementMapper(suspendAction, 9), continuation2);
                if (objCollect2 == CoroutineState.COROUTINE_SUSPENDED) {
                    return objCollect2;
                }
                break;
            case 2:
                Object objCollect3 = this.upstream.collect(new EntitlementMapper(suspendAction, 10), continuation2);
                if (objCollect3 == CoroutineState.COROUTINE_SUSPENDED) {
                    return objCollect3;
                }
                break;
            default:
                Object objCollect4 = this.upstream.collect(new EntitlementMapper(suspendAction, 16), continuation2);
                if (objCollect4 == CoroutineState.COROUTINE_SUSPENDED) {
                    return objCollect4;
                }
                break;
        }
        return UnitMarker.INSTANCE;
    }
}
