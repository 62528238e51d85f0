/*
 * Runs one of two checks against a VPN service. Mode 0 stops a connected tunnel whose session is
 * orphaned, and any other mode tries to restore a persisted session after a sticky restart. Both
 * read the service's live fields and compare the session epoch captured at creation with the
 * service's current generation, so a task queued before a newer session started does nothing.
 * Restore passes a chain of guards, several of which log and return, before it starts a session.
 * That session may carry a carrier endpoint rebuilt from the persisted carrier server.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.SharedPreferences;

import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.concurrent.ExecutorService;

public final class TunnelRestoreTask implements Runnable {
    public final PersistedSession session;
    public final long sessionEpoch;
    public final TunnelVpnService service;
    /**
     * 0 selects the orphan check; every other value selects restore.
     */
    public final int mode;

    public TunnelRestoreTask(final TunnelVpnService service, final long sessionEpoch, final PersistedSession session, int mode) {
        this.mode = mode;
        this.service = service;
        this.sessionEpoch = sessionEpoch;
        this.session = session;
    }

    @Override
    public final void run() {
        // The default label comes first, but Java still routes 0 to case 0. The restore branch
        // returns on every path, so it never falls through into the orphan check.
        switch (this.mode) {
            default: {
                if (this.service.destroyed) {
                    return;
                } else {
                    // Restore runs only when the service is idle for the same generation: state
                    // DISCONNECTED and no active session.
                    final boolean idle = this.sessionEpoch == this.service.sessionGeneration && this.service.state == TunnelState2.DISCONNECTED && this.service.activeSession == null;
                    if (!idle) {
                        return;
                    } else {
                        final boolean hasPending = this.service.pendingStart != null;
                        final boolean starting = this.service.starting;
                        // A pending start request, or a start already in progress, takes
                        // precedence over the restore.
                        if (hasPending || starting) {
                            return;
                        } else {
                            final String tag = TunnelVpnService.TAG;
                            // A sticky restart with no persisted session just logs and leaves the
                            // service idle.
                            if (this.session == null) {
                                final LogTree log = Logs.tree;
                                log.tag(tag);
                                log.d("[lifecycle] START_STICKY restart, no persisted session \u2014 idle");
                                return;
                            } else {
                                final boolean placementBound = this.session.placementBound;
                                // A placement-bound session, or allocation enabled in the fleet
                                // placement preferences (default false), is never restored here;
                                // the log says placement needs a fresh admission from the main
                                // process.
                                if (placementBound || this.service.getSharedPreferences("fleet_placement", 0).getBoolean("allocation_enabled", false)) {
                                    final LogTree log = Logs.tree;
                                    log.tag(tag);
                                    log.d("[lifecycle] placement requires fresh main-process admission");
                                    return;
                                } else {
                                    final int buildNumber = this.session.buildNumber;
                                    // Only a session persisted by build 83, the value the log
                                    // reports as current, is restored; a session from any other
                                    // build is skipped as stale config.
                                    if (buildNumber != 83 || placementBound) {
                                        final LogTree log = Logs.tree;
                                        log.tag(tag);
                                        log.d("[lifecycle] persisted config from build %d != current %d \u2014 skipping stale-config restore", buildNumber, 83);
                                        return;
                                    } else {
                                        final boolean residential = this.session.residential;
                                        // Residential sessions are not restored. Instead a
                                        // watchdog task with mode 1 is submitted to the session
                                        // I/O executor; an uninitialised executor throws
                                        // UninitializedPropertyAccessException first.
                                        if (residential) {
                                            final LogTree log = Logs.tree;
                                            log.tag(tag);
                                            log.d("[residential] declining to restore a residential session \u2014 needs a fresh dial answer");
                                            final ExecutorService executor = this.service.sessionIoExecutor;
                                            if (executor == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("sessionIoExecutor");
                                                throw null;
                                            }
                                            executor.submit(new TunnelWatchdog(this.service, 1));
                                        } else {
                                            final LogTree log = Logs.tree;
                                            log.tag(tag);
                                            log.d("[lifecycle] START_STICKY restart \u2014 restoring session server=%s", this.session.server);
                                            // The service's max revision only moves up: it takes
                                            // the larger of its current value and the restored
                                            // profile's revision.
                                            this.service.maxRevision = Math.max(this.service.maxRevision, this.session.profile.revision);
                                            CarrierEndpoint endpoint = null;
                                            String configId = this.session.carrierConfigId;
                                            // A carrier endpoint is tried only when the session
                                            // has both a carrier config id and a carrier server,
                                            // and the carrier lane preference is on (default
                                            // true).
                                            if (configId != null) {
                                                final ServerConfig carrierServer = this.session.carrierServer;
                                                if (carrierServer != null) {
                                                    final SharedPreferences sharedPreferences = this.service.getSharedPreferences("aegis_carrier_lane_prefs", 0);
                                                    Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
                                                    if (sharedPreferences.getBoolean("aegis_carrier_lane_enabled", true)) {
                                                        CarrierEndpoint.Companion.getClass();
                                                        // Residential-kind servers, and servers that are not
                                                        // carrier-ready, yield no endpoint.
                                                        if (!carrierServer.isResidentialKind() && carrierServer.isCarrierReady()) {
                                                            String host = carrierServer.carrierHost;
                                                            // A missing host or pin becomes empty, and a missing
                                                            // port becomes 0; the checks below reject all three.
                                                            // A missing port count becomes 1.
                                                            if (host == null) {
                                                                host = "";
                                                            }
                                                            final Integer carrierPort = carrierServer.carrierPort;
                                                            int port;
                                                            if (carrierPort != null) {
                                                                port = carrierPort;
                                                            }
                                                            else {
                                                                port = 0;
                                                            }
                                                            final Integer carrierPortCount = carrierServer.carrierPortCount;
                                                            int portCount;
                                                            if (carrierPortCount != null) {
                                                                portCount = carrierPortCount;
                                                            }
                                                            else {
                                                                portCount = 1;
                                                            }
                                                            String pin = carrierServer.carrierPin;
                                                            if (pin == null) {
                                                                pin = "";
                                                            }
                                                            final String serverId = carrierServer.id;
                                                            Intrinsics.checkNotNullParameter(serverId, "serverId");
                                                            final String uplinkHost = carrierServer.address;
                                                            Intrinsics.checkNotNullParameter(uplinkHost, "uplinkHost");
                                                            // Example: port 8443 with a null port count and a
                                                            // non-blank id, host, pin and address builds an
                                                            // endpoint with one port. A null carrier port gives
                                                            // 0, fails the 1 to 65535 range and leaves the
                                                            // endpoint null.
                                                            if (!StringsKt.isBlank(serverId) && !StringsKt.isBlank(host) && !StringsKt.isBlank(pin)
                                                                    && 1 <= port && port < 65536
                                                                    && !StringsKt.isBlank(uplinkHost)) {
                                                                // A stored port count of 0 or less is raised to 1.
                                                                final int count = portCount < 1 ? 1 : portCount;
                                                                // The uplink is always the server's address on port
                                                                // 443, with an empty byte array and zero or null for
                                                                // the remaining fields.
                                                                endpoint = new CarrierEndpoint(serverId, host, port, count, pin, uplinkHost, 443, new byte[0],
                                                                        0, 0, null, null);
                                                            }
                                                            else {
                                                                endpoint = null;
                                                            }
                                                        }
                                                        else {
                                                            endpoint = null;
                                                        }
                                                        // The skip is logged only on this enabled-lane path.
                                                        // With no config id, no carrier server or the lane
                                                        // disabled, restore continues without a carrier and
                                                        // without this log.
                                                        if (endpoint == null) {
                                                            log.tag("Aegis.Carrier");
                                                            log.d("[carrier] restore skipped reason=endpoint");
                                                        }
                                                    }
                                                }
                                            }
                                            // With an endpoint, the carrier config id is used, and
                                            // it was already checked non-null; without one, the
                                            // session's own config id is used.
                                            if (endpoint != null) {
                                                Intrinsics.checkNotNull(configId);
                                            } else {
                                                configId = this.session.configId;
                                            }
                                            TunnelVpnService.startSession(this.service, configId, this.session.server, this.session.profile, null, null, null, null, endpoint, 368);
                                        }
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The orphan check acts only on a live, same-generation, CONNECTED service with no
            // bind pending.
            case 0: {
                if (this.service.destroyed) {
                    return;
                } else if (this.sessionEpoch != this.service.sessionGeneration) {
                    return;
                } else if (this.service.state != TunnelState2.CONNECTED) {
                    return;
                } else if (this.service.pendingBind != null) {
                    return;
                } else if (this.session != null && Intrinsics.areEqual(this.session.profile, this.service.activeProfile)) {
                    return;
                } else {
                    final LogTree log = Logs.tree;
                    log.tag(TunnelVpnService.TAG);
                    log.d("[lifecycle] bind validation found an orphaned session \u2014 stopping");
                    TunnelVpnService.stopTunnel(this.service, false, null, null, false, null, 30);
                    return;
                }
            }
        }
    }
}
