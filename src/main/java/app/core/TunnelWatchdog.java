/*
 * Runnable that performs one deferred lifecycle step on a TunnelVpnService, chosen by kind. The
 * steps are an immediate self-kill, dispatching a ServiceAction, following a changed network path
 * handle, start and stop deadline checks, releasing the engine, and a final process exit. The
 * deadline and exit branches re-check service state when they run, so one that fires after the
 * service has moved on does nothing.
 */
package app.core;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TunnelWatchdog implements Runnable {
    public final int kind;
    public final TunnelVpnService service;

    public TunnelWatchdog(TunnelVpnService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                {
                    // Kills with a delay value of 0, reporting an engine cleanup failure.
                    service.forceSelfKill(0L, "engine cleanup failure", "Tunnel cleanup failed");
                    break;
                }
            case 1:
                {
                    TunnelVpnService service = this.service;
                    // Hands the service and a ServiceAction of kind 5 to
                    // SessionStoreCompanion.dispatch.
                    SessionStoreCompanion.dispatch(service, UnitMarker.INSTANCE, new ServiceAction(service, 5));
                    break;
                }
            case 2:
                {
                    TunnelVpnService service = this.service;
                    long p = service.pathHandle;
                    // A handle of 0 means there is no path, and one equal to appliedPathHandle was
                    // already applied, so each distinct handle is followed at most once. The field
                    // is updated before the submit, so a failed follow is not retried for the same
                    // handle.
                    if (p == 0 || p == service.appliedPathHandle) break;
                    service.appliedPathHandle = p;
                    try {
                        CarrierController controller = service.carrier;
                        if (controller != null) {
                            // get() blocks this thread until FollowPathTask finishes on the
                            // carrier executor. Any failure, including one thrown inside the task,
                            // is caught and discarded.
                            FollowPathTask followPathTask = new FollowPathTask(controller, p, 0);
                            ((ScheduledExecutorService) controller.executor).submit(followPathTask).get();
                        }
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                    LogTree logger2 = Logs.logger;
                    logger2.tag("Aegis.Carrier");
                    // Logged whether the follow succeeded, failed or found no carrier.
                    logger2.debug("[carrier] path moved handle=%d", new Object[]{Long.valueOf(p)});
                    break;
                }
            case 3:
                {
                    TunnelVpnService service = this.service;
                    // Acts only if the service is still CONNECTING when the deadline fires.
                    if (service.state != TunnelState2.CONNECTING) break;
                    LogTree logger3 = Logs.logger;
                    logger3.tag(TunnelVpnService.LOG_TAG);
                    logger3.error("[lifecycle] start deadline %d ms exceeded — forcing :tunnel process self-kill", new Object[]{Long.valueOf(service.startDeadlineMs)});
                    // Counts the kill, reports a start_timeout dial result, then kills with a
                    // reason of start_deadline@ followed by attemptTag.
                    service.forcedKillCount++;
                    service.reportEvent("residential_consumer_dial_result", "start_timeout");
                    String reason = MiscUtils.concatStrings("start_deadline@", service.attemptTag);
                    service.forceSelfKill(service.startDeadlineMs, reason, MiscUtils.concatStrings("tunnel stop deadline exceeded: ", reason));
                    break;
                }
            case 4:
                {
                    TunnelVpnService service = this.service;
                    // Acts only while stopping is still set. A fixed 6000 ms deadline is used both
                    // in the log and in forceSelfKill.
                    if (!service.stopping) break;
                    LogTree logger4 = Logs.logger;
                    logger4.tag(TunnelVpnService.LOG_TAG);
                    logger4.error("[lifecycle] stopTunnel deadline %d ms exceeded — forcing :tunnel process self-kill", new Object[]{6000L});
                    service.forcedKillCount++;
                    String reason2 = MiscUtils.concatStrings("stop_deadline_exceeded@", service.attemptTag);
                    service.forceSelfKill(6000L, reason2, MiscUtils.concatStrings("tunnel stop deadline exceeded: ", reason2));
                    break;
                }
            case 5:
                {
                    TunnelVpnService service = this.service;
                    TunnelEngine engine = service.engine;
                    // Without an engine, nothing is released and the token and executor are left
                    // untouched.
                    if (engine == null) break;
                    service.releaseEngine(engine, null, null, null);
                    SessionState sessionState = service.sessionState;
                    if (((SessionToken) sessionState.token) != null) {
                        // Bumping generation while clearing the token lets holders of the old
                        // generation see that it changed; with no token, generation stays the
                        // same.
                        sessionState.generation++;
                        sessionState.token = null;
                    }
                    ExecutorService startExecutor = service.startExecutor;
                    if (startExecutor != null) {
                        // shutdownNow drops queued start work and attempts to interrupt running
                        // tasks; the field is then nulled.
                        startExecutor.shutdownNow();
                    }
                    service.startExecutor = null;
                    break;
                }
            default:
                {
                    TunnelVpnService service = this.service;
                    // Exits only when a stop was requested, the state is DISCONNECTED and no
                    // bindings remain; killProcess with myPid ends the process this runs in.
                    if (service.stopRequested && service.state == TunnelState2.DISCONNECTED && service.bindings.isEmpty()) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                    break;
                }
        }
    }
}
