/*
 * Captures the identity of one connect attempt (its epoch, a dial-epoch snapshot, a deadline and
 * the target server) so that a later call to now() restarts the tunnel only if the TunnelManager
 * still matches that attempt. Every check reads live session state at call time, so the snapshot
 * fields must be taken when the attempt begins.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import com.jalsavik.aegissole.core.server.ServerConfig;

/**
 * Re-issues the connect to {@link #server} once the activation gate fires, provided the attempt is
 * still current and the tunnel is still connected to that same server.
 */
public final class ActivationCheck implements Clock3 {
    public final TunnelManager session;
    public final long epoch;
    public final long failClosedSnapshot;
    public final long deadline;
    public final ServerConfig server;

    public ActivationCheck(TunnelManager session, long epoch, long failClosedSnapshot, long deadline, ServerConfig server) {
        this.session = session;
        this.epoch = epoch;
        this.failClosedSnapshot = failClosedSnapshot;
        this.deadline = deadline;
        this.server = server;
    }

    @Override
    public final Object now() {
        TunnelManager session = this.session;
        long providedEpoch = this.epoch;
        long providedFailClosed = this.failClosedSnapshot;
        long providedDeadline = this.deadline;
        ServerConfig providedServer = this.server;
        // All three gates must pass. The fence counter must still treat the epoch as current,
        // session.dialEpoch must still equal failClosedSnapshot, and the deadline must still be
        // current. Any change since capture means nothing is done.
        if (session.fenceCounter.isCurrent(providedEpoch)
                && session.dialEpoch == providedFailClosed
                && TunnelManager.isDeadlineCurrent(providedDeadline, session)) {
            ActiveConnection activeConnection = session.activeConnection;
            // Servers are matched by id, not by object, so a ServerConfig with the same id still
            // counts. Residential servers are skipped, as is any session state other than
            // ConnectedState.
            if (activeConnection != null
                    && Intrinsics.areEqual(activeConnection.serverConfig.id, providedServer.id)
                    && !activeConnection.serverConfig.isResidentialKind()
                    && session.state.getValue() instanceof ConnectedState) {
                // Reuses the captured epoch rather than taking a fresh one.
                session.startTunnel(providedServer, true, true, providedEpoch);
            }
        }
        // Returns the unit marker whether or not a restart happened.
        return UnitMarker.INSTANCE;
    }
}
