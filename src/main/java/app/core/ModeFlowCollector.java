/*
 * A Flow2 whose collect subscribes to a shared StateFlow through an EntitlementMapper, choosing
 * the mapper variant from a mode that is fixed at construction. Modes 0 to 12 map onto a
 * non-contiguous set of variant numbers, and every other mode uses variant 21. Whatever the flow's
 * collect returns is dropped, and the caller always receives COROUTINE_SUSPENDED.
 */
package app.core;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

public final class ModeFlowCollector implements Flow2 {
    /**
     * Selects the EntitlementMapper variant in collect; a negative value or one above 12 falls to
     * the default branch.
     */
    public final int mode;
    public final StateFlow flow;

    /**
     * The first argument is stored as the flow that collect subscribes to, and n becomes the mode.
     */
    public ModeFlowCollector(StateFlow backgroundDispatcher, int n) {
        this.mode = n;
        this.flow = backgroundDispatcher;
    }

    // The underlying state flow never completes, so collecting always suspends.
    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        // Mode to variant: 0 to 0, 1 to 1, 2 to 3, 3 to 5, 4 to 6, 5 to 8, 6 to 11, 7 to 12, 8 to
        // 13, 9 to 14, 10 to 15, 11 to 19, 12 to 20. For example, mode 4 wraps the collector in
        // EntitlementMapper(collector, 6).
        switch (this.mode) {
            case 0:
                this.flow.collect(new EntitlementMapper(collector, 0), continuation);
                // The value returned by flow.collect is discarded, and the fixed marker is
                // returned in its place.
                return CoroutineState.COROUTINE_SUSPENDED;
            case 1:
                this.flow.collect(new EntitlementMapper(collector, 1), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 2:
                this.flow.collect(new EntitlementMapper(collector, 3), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 3:
                this.flow.collect(new EntitlementMapper(collector, 5), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 4:
                this.flow.collect(new EntitlementMapper(collector, 6), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 5:
                this.flow.collect(new EntitlementMapper(collector, 8), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 6:
                this.flow.collect(new EntitlementMapper(collector, 11), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 7:
                this.flow.collect(new EntitlementMapper(collector, 12), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 8:
                this.flow.collect(new EntitlementMapper(collector, 13), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 9:
                this.flow.collect(new EntitlementMapper(collector, 14), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 10:
                this.flow.collect(new EntitlementMapper(collector, 15), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 11:
                this.flow.collect(new EntitlementMapper(collector, 19), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            case 12:
                this.flow.collect(new EntitlementMapper(collector, 20), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
            // Reached for any mode outside 0 to 12, including negative ones.
            default:
                this.flow.collect(new EntitlementMapper(collector, 21), continuation);
                return CoroutineState.COROUTINE_SUSPENDED;
        }
    }
}
