/*
 * Deferred request to switch the tunnel to another server, carried out when now() is called. It
 * checks an optional session id against the fence counter and refuses an unresolved or locked
 * server. Without forceReplace it invalidates the current owner and cancels running jobs. It then
 * reschedules a dial during a connect or disconnect, stops when the same server is already
 * connected, or launches a coroutine that performs the switch and stores it as the residential
 * dial job. Every path returns UnitMarker.INSTANCE, so its effects show only as changes to the
 * TunnelManager.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import kotlin.jvm.internal.Intrinsics;

import com.jalsavik.aegissole.core.server.ServerConfig;

public final class SwitchServerAction implements Clock3 {
    /**
     * Optional: when null, the fence check on the session is skipped.
     */
    public final Long sessionId;
    public final TunnelManager model;
    public final ServerConfig serverConfig;
    /**
     * When true, the owner-invalidation block is skipped and a RejectedByRelease answer from the
     * owner guard can end the switch.
     */
    public final boolean forceReplace;
    /**
     * When true, asking for the server that is already connected still performs the switch instead
     * of doing nothing.
     */
    public final boolean skipIfSame;

    public SwitchServerAction(Long sessionId, TunnelManager model, ServerConfig serverConfig, boolean forceReplace, boolean skipIfSame) {
        this.sessionId = sessionId;
        this.model = model;
        this.serverConfig = serverConfig;
        this.forceReplace = forceReplace;
        this.skipIfSame = skipIfSame;
    }

    @Override
    public final Object now() {
        Long l = this.sessionId;
        TunnelManager tunnelManager = this.model;
        ServerConfig srv = this.serverConfig;
        boolean isManualWork = this.forceReplace;
        boolean alreadyConnectingResult = this.skipIfSame;

        // A session id that the fence counter no longer treats as current turns the whole request
        // into a silent no-op.
        if (l != null && !tunnelManager.fenceCounter.isCurrent(l)) {
            return UnitMarker.INSTANCE;
        }
        ServerConfig resolvedConfig = tunnelManager.resolveServer(srv);
        // A server that fails to resolve or is locked is refused and logged before any tunnel
        // state is touched.
        if (resolvedConfig == null || resolvedConfig.locked) {
            Logs.log.info("Refusing locked server switch");
            return UnitMarker.INSTANCE;
        }

        String vPNServerConfigUuid = null;
        // Without forceReplace, a session is begun for the current owner key, the owner guard is
        // invalidated, and the connect and residential jobs are cancelled. The generation counter
        // rises by two in total, once before each connect-job cancel.
        if (!isManualWork) {
            CacheKey vPNServerConfigForStartup = tunnelManager.hasPendingConnection.current();
            tunnelManager.beginSession(vPNServerConfigForStartup);
            tunnelManager.ownerGuard.invalidate();
            tunnelManager.generation = tunnelManager.generation + 1;
            Job jobHandle = tunnelManager.connectHandle;
            if (jobHandle != null) {
                jobHandle.cancel(null);
            }
            tunnelManager.pendingOwner(null);
            Job jobHandle2 = tunnelManager.residentialDialJob;
            if (jobHandle2 != null) {
                jobHandle2.cancel(null);
            }
            tunnelManager.clearResidentialState();
            TunnelManager.connectStartMs(tunnelManager, "owner_invalidated", 1);
            tunnelManager.generation = tunnelManager.generation + 1;
            Job jobHandle3 = tunnelManager.connectHandle;
            if (jobHandle3 != null) {
                jobHandle3.cancel(null);
            }
            tunnelManager.pendingOwner(null);
        }
        // The owner is read again after any invalidation, and with no owner the tunnel fails
        // closed with a sign-in message.
        CacheKey vPNServerConfigForStartup = tunnelManager.hasPendingConnection.current();
        if (vPNServerConfigForStartup == null) {
            tunnelManager.failClosed("sign in required");
            return UnitMarker.INSTANCE;
        }
        ActiveConnection vPNServerConfigForStartup2 = tunnelManager.activeConnection;
        ConnectionState vPNServerConfigForStartup3 = (ConnectionState) tunnelManager.connectionState.getValue();
        // While connecting or disconnecting, the residential job is cancelled and the dial is
        // rescheduled. The previous server's uuid is passed only when the active connection has
        // the same owner and its server is not of residential kind.
        if ((vPNServerConfigForStartup3 instanceof ConnectingState3) || (vPNServerConfigForStartup3 instanceof DisconnectingState)) {
            Job disconnectJob = tunnelManager.residentialDialJob;
            if (disconnectJob != null) {
                disconnectJob.cancel(null);
            }
            tunnelManager.clearResidentialState();
            if (vPNServerConfigForStartup2 != null) {
                ActiveConnection activeConnection = !Intrinsics.areEqual(vPNServerConfigForStartup2.owner, vPNServerConfigForStartup) ? null : vPNServerConfigForStartup2;
                ServerConfig serverConfig2;
                if (!(activeConnection == null || (serverConfig2 = activeConnection.serverConfig) == null)) {
                    ServerConfig serverConfig3 = !serverConfig2.isResidentialKind() ? serverConfig2 : null;
                    if (serverConfig3 != null) {
                        vPNServerConfigUuid = serverConfig3.uuid;
                    }
                }
            }
            // Both boolean flags passed here are true exactly when forceReplace is false.
            TunnelManager.scheduleDial(tunnelManager, resolvedConfig, vPNServerConfigUuid, true ^ isManualWork, l, null, true ^ isManualWork, 16);
            return UnitMarker.INSTANCE;
        }
        // Outside those transitional states, an active connection belonging to the current owner
        // is required, or the tunnel fails closed.
        if (vPNServerConfigForStartup2 == null || !Intrinsics.areEqual(vPNServerConfigForStartup2.owner, vPNServerConfigForStartup)) {
            tunnelManager.failClosed("session changed");
            return UnitMarker.INSTANCE;
        }
        ServerConfig vPNServerConfigForStartup4 = resolvedConfig;
        ConnectionState vPNServerConfigForStartup5 = vPNServerConfigForStartup3;
        // Example: connected to a server with id A and asked for A with skipIfSame false, the
        // request ends here. With skipIfSame true, the switch continues.
        if ((vPNServerConfigForStartup3 instanceof ConnectedState) && Intrinsics.areEqual(resolvedConfig.id, vPNServerConfigForStartup2.serverConfig.id) && !alreadyConnectingResult) {
            Logs.log.debug("switchServer: same server already connected, no-op");
            return UnitMarker.INSTANCE;
        }
        // The previous server uuid is kept only for non-residential servers, and the session id
        // only when the state is ConnectedState. Both are passed to the switch coroutine.
        ServerConfig vPNServerConfigForStartup7 = !vPNServerConfigForStartup2.serverConfig.isResidentialKind() ? vPNServerConfigForStartup2.serverConfig : null;
        String vPNServerConfigUuid2 = vPNServerConfigForStartup7 != null ? vPNServerConfigForStartup7.uuid : null;
        ConnectedState stateCopy = vPNServerConfigForStartup5 instanceof ConnectedState ? (ConnectedState) vPNServerConfigForStartup5 : null;
        String vPNServerConfigUuid4 = stateCopy != null ? stateCopy.sessionId : null;
        ReleaseReason releaseReason = ReleaseReason.RejectedByRelease;

        // With forceReplace, a RejectedByRelease answer from the owner guard ends the request
        // before any job is cancelled. The guard is asked once before the generation rises and
        // once for the new generation.
        boolean canStartService = isManualWork && tunnelManager.ownerGuard.release() == releaseReason;
        if (canStartService) {
            return UnitMarker.INSTANCE;
        }
        tunnelManager.generation = tunnelManager.generation + 1;
        if (isManualWork && tunnelManager.ownerGuard.releaseFor(tunnelManager.generation) == releaseReason) {
            return UnitMarker.INSTANCE;
        }
        Job connectJob = tunnelManager.connectHandle;
        if (connectJob != null) {
            connectJob.cancel(null);
        }
        tunnelManager.pendingOwner(null);
        TunnelManager.connectStartMs(tunnelManager, "owner_invalidated", 1);
        Job disconnectJob2 = tunnelManager.residentialDialJob;
        if (disconnectJob2 != null) {
            disconnectJob2.cancel(null);
        }
        // The switch runs as a coroutine in tunnelManager.getActiveServer's scope. Its Job and
        // owner are stored, so a later request can cancel it through residentialDialJob.
        Job serverSwitchJob = BuildersKt.launch(tunnelManager.getActiveServer, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ServerSwitchJobKt.ServerSwitchJob(tunnelManager, vPNServerConfigForStartup, l, vPNServerConfigUuid4, vPNServerConfigForStartup4, vPNServerConfigUuid2, isManualWork, continuation));
        tunnelManager.residentialDialJob = serverSwitchJob;
        tunnelManager.residentialOwner = vPNServerConfigForStartup;
        return UnitMarker.INSTANCE;
    }
}
