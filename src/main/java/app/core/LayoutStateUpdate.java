/*
 * Coroutine body that may start an automatic transition on the TunnelManager. It proceeds only
 * when the connection state is ready, no unreleased hold is active, no pending job or switch job
 * is running, no switch is pending and a pending connection is queued. It then asks the manager
 * for the next value. If the manager also has a next target, the value and target are written into
 * transitionState under its lock. The resolved value is returned, or null when any gate fails.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;

public final class LayoutStateUpdate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TunnelManager manager;

    public LayoutStateUpdate(TunnelManager tunnelManager, Continuation continuation2) {
        super(2, continuation2);
        this.manager = tunnelManager;
    }

    @Override // app.core.CoroutineLambda
    public final Continuation create(Object obj, Continuation continuation2) {
        return new LayoutStateUpdate(this.manager, continuation2);
    }

    @Override // app.core.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        // Each call builds a fresh instance for the new continuation and runs it at once with
        // UnitMarker as its input.
        return ((LayoutStateUpdate) create((WorkScope) obj, (Continuation) obj2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override // app.core.CoroutineLambda
    public final Object invokeSuspend(Object obj) {
        // A failed result handed in on resume is rethrown here, before any manager state is read.
        ResultKt.throwOnFailure(obj);
        if (((ConnectionState) this.manager.connectionState.getValue()).isReady()) {
            TunnelManager manager = this.manager;
            // A hold blocks only while it is active and not yet released.
            if (!manager.holdActive || manager.holdReleased) {
                TaskHandle pendingJob = manager.pendingJob;
                if (pendingJob == null || !pendingJob.isActive()) {
                    if (manager.pendingSwitch == null) {
                        DeferredTask switchJob = manager.switchJob;
                        // peek only looks at the queued connection and leaves it in place.
                        if ((switchJob == null || !switchJob.isActive()) && manager.hasPendingConnection.peek() != null) {
                            Number nextValue = manager.resolveNextValue(null, null, false, false);
                            // A null from resolveNextValue means there is nothing to switch to,
                            // and the method falls through to return null.
                            if (nextValue != null) {
                                long longValue = nextValue.longValue();
                                TransitionTarget target = manager.nextTarget;
                                // Without a next target the value is still returned, but
                                // transitionState is left untouched.
                                if (target == null) {
                                    return nextValue;
                                }
                                TransitionState transitionState = manager.transitionState;
                                // Both the initial and the current value start at the same number,
                                // and all four writes happen under the lock, so code holding that
                                // lock sees them as one change.
                                synchronized (transitionState.lock) {
                                    transitionState.initialValue = longValue;
                                    transitionState.currentValue = longValue;
                                    transitionState.target = target;
                                    transitionState.mode = TransitionMode.AutomaticTransition;
                                }
                                return nextValue;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }
}
