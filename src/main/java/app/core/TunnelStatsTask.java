/*
 * A Runnable that does one of two jobs on a TunnelVpnService, chosen by mode. Mode 0 is a timeout
 * check. If the service's stats session is still waiting on this same token and generation, it
 * advances the generation and clears the pending token. Then, if the tunnel is connected and not
 * stopping, it also clears the latest stats and moves the service to ERROR with "data plane
 * unavailable". Any other mode reads the native tunnel stats and the engine stats, logs any
 * failure in either without stopping, and posts a StatsPublishTask to the service's main handler.
 * That task carries both results, either of which may be null, and the current time.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Result.Failure;

import com.jalsavik.aegissole.core.tunnel.NativeTunnel;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import engine.Engine;

public final class TunnelStatsTask implements Runnable {
    public final TunnelVpnService service;
    public final SessionToken session;
    public final int mode;

    public TunnelStatsTask(TunnelVpnService tunnelVpnService, SessionToken sessionToken, int mode) {
        this.mode = mode;
        this.service = tunnelVpnService;
        this.session = sessionToken;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                SessionToken sessionToken = this.session;
                SessionState sessionState = this.service.statsSession;
                sessionState.getClass();
                // Both values must match. A different pending token or a changed generation means
                // this token is no longer the one being waited on, so nothing changes.
                if (Intrinsics.areEqual(sessionState.pendingToken, sessionToken) && sessionToken.generation == sessionState.generation) {
                    // Bumping the generation and clearing the token make this token stale, so
                    // running the same timeout task again does nothing.
                    sessionState.generation++;
                    sessionState.pendingToken = null;
                    TunnelVpnService tunnelVpnService = this.service;
                    // Only a tunnel that is connected and not stopping is moved to ERROR.
                    // Otherwise the session is still reset, but the service state is left as it
                    // is.
                    if (tunnelVpnService.state == TunnelState2.CONNECTED && !tunnelVpnService.stopping) {
                        tunnelVpnService.latestStats = null;
                        Logs.tree.tag(TunnelVpnService.NATIVE_TAG);
                        Logs.tree.log("[stats] native read timed out");
                        TunnelVpnService.setState(tunnelVpnService, false, TunnelState2.ERROR, "data plane unavailable", false, null, 24);
                        break;
                    }
                }
                break;
            default:
                SessionToken sessionToken2 = this.session;
                TunnelServiceCompanion companion = TunnelVpnService.Companion;
                TunnelVpnService tunnelVpnService2 = this.service;
                Object nativeResult;
                try {
                    // Native stats are read only when the library is both loaded and running;
                    // otherwise the result is null and nothing is logged.
                    if (NativeTunnel.isLoaded && NativeTunnel.isRunning) {
                        try {
                            nativeResult = NativeTunnel.TProxyGetStats();
                        } catch (Throwable t) {
                            Logs.tree.tag("Aegis.Tunnel");
                            Logs.tree.logFailure(t, "[native] getStats threw");
                            nativeResult = null;
                        }
                    } else {
                        nativeResult = null;
                    }
                } catch (Throwable t) {
                    nativeResult = kotlin.ResultKt.createFailure(t);
                }
                // Only the outer catch produces a Failure, so this log fires only for errors
                // raised around the native call, not inside it.
                Throwable e = (nativeResult instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) nativeResult).exception : null);
                if (e != null) {
                    Logs.tree.tag(TunnelVpnService.NATIVE_TAG);
                    Logs.tree.logFailure(e, "[stats] native read failed");
                }
                // A Failure becomes null; any other result is cast to a long array.
                long[] stats = nativeResult instanceof Failure ? null : (long[]) nativeResult;
                Object from;
                try {
                    TrafficStats.Companion.getClass();
                    // Any throw while reading or parsing the engine stats becomes a Failure, which
                    // is logged under the engine tag and then turned into null.
                    from = EngineStatsParser.parse(Engine.getStats());
                } catch (Throwable t2) {
                    from = kotlin.ResultKt.createFailure(t2);
                }
                Throwable e2 = (from instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) from).exception : null);
                if (e2 != null) {
                    Logs.tree.tag(TunnelVpnService.ENGINE_TAG);
                    Logs.tree.logFailure(e2, "[stats] engine read failed");
                }
                TrafficStats trafficStats = from instanceof Failure ? null : (TrafficStats) from;
                // The timestamp is taken after both reads and goes to the publish task together
                // with them.
                long m = java.lang.System.currentTimeMillis();
                // The results are not applied here. They go to the service's main handler together
                // with the session token this task was created with.
                tunnelVpnService2.mainHandler.post(new StatsPublishTask(tunnelVpnService2, sessionToken2, stats, trafficStats, m));
                break;
        }
    }
}
