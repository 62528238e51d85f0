/*
 * Reacts to each ConnectionState by starting, keeping or stopping the HealthMonitor's probe loop.
 * create makes a fresh instance bound to the same monitor and stores the incoming state in
 * session. invoke builds such an instance and calls invokeSuspend on it directly, so the work
 * finishes before invoke returns UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class SessionObserver extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Set by create before invokeSuspend reads it; left null it fails the ConnectedState test and
     * probing is stopped.
     */
    public Object session;
    public final HealthMonitor monitor;

    public SessionObserver(HealthMonitor connectionHealthMonitor, Continuation continuation2) {
        super(2, continuation2);
        this.monitor = connectionHealthMonitor;
    }

    public final Continuation create(Object obj, Continuation continuation2) {
        SessionObserver sessionObserver = new SessionObserver(this.monitor, continuation2);
        sessionObserver.session = obj;
        return sessionObserver;
    }

    public final Object invoke(Object obj, Object obj2) {
        SessionObserver sessionObserver = (SessionObserver) create((ConnectionState) obj, (Continuation) obj2);
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        sessionObserver.invokeSuspend(unitMarker);
        return unitMarker;
    }

    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ConnectionState connectionState = (ConnectionState) this.session;
        if (connectionState instanceof ConnectedState) {
            ConnectedState connectedState = (ConnectedState) connectionState;
            Intrinsics.checkNotNullParameter(connectedState, "session");
            Job jobHandle = this.monitor.getLoopJob();
            // Restart probing unless an active probe already watches this session.
            if (!(jobHandle != null && jobHandle.isActive()) || !Intrinsics.areEqual(this.monitor.getMonitoredTunnel(), connectedState)) {
                // stop runs before the new tunnel and job are recorded, so the old loop ends
                // before its replacement is launched. This path runs when there is no job, the job
                // is no longer active, or a different ConnectedState arrives.
                this.monitor.stop();
                this.monitor.setMonitoredTunnel(connectedState);
                this.monitor.setLoopJob(this.monitor.launchProbeLoop());
            }
        } else {
            // Any state other than ConnectedState, including null, stops probing.
            this.monitor.stop();
        }
        return UnitMarker.INSTANCE;
    }
}
