/*
 * Turns Android Messages into state changes, with the role set by the kind and owner given at
 * construction. On the manager side, incoming Bundles are first checked by acceptsBundle and by
 * session id or request sequence, and only then written into the TunnelManager's state flows,
 * event stream and bookkeeping. On the service side, a connect request is parsed into leases, a
 * ConnectKey and optional residential dial details. Duplicates are dropped against activeKey and
 * pendingByKey, and a dial is then scheduled on the session executor. Leases read from a connect
 * bundle are either placed in one of the service's slots or closed. All handling runs one message
 * at a time on the handler's Looper thread.
 */
package app.core;

import dagger.hilt.android.EntryPointAccessors;
import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.text.StringsKt;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.jalsavik.aegissole.core.research.ResearchRuntimeBinding;
import com.jalsavik.aegissole.core.research.ResearchRuntimeLease;
import com.jalsavik.aegissole.core.residential.StoredResidentialTerminal;
import com.jalsavik.aegissole.core.tunnel.NativeTunnel;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.ref.WeakReference;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

import kotlinx.serialization.KSerializer;

/**
 * Handler whose role is chosen by {@code kind}: 0 forwards dialog button messages to
 * the dialog held in a weak reference, 1 applies messages from the tunnel service to a
 * {@link TunnelManager}, and any other value handles client requests inside
 * {@link TunnelVpnService}.
 */
public final class TunnelMessageHandler extends Handler {
    /**
     * Chooses the branch in handleMessage: 0 for dialog messages, 1 for manager-side tunnel
     * messages, anything else for service-side client requests. It is fixed for the handler's
     * lifetime.
     */
    public final int kind;
    /**
     * Its runtime type must match kind: a WeakReference to the dialog for 0, a TunnelManager for
     * 1, a TunnelVpnService otherwise. It is cast on every use, so a mismatched owner fails on the
     * first message that reads it.
     */
    public Object owner;

    /**
     * Binds to the Looper of the calling thread and leaves owner null. The caller must assign a
     * WeakReference to the dialog before any button message is handled.
     */
    public TunnelMessageHandler() {
        super();
        kind = 0;
    }

    /**
     * The looper decides which thread every message below runs on. Owner and kind must agree as
     * described for the owner field.
     */
    public TunnelMessageHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Applies one message from the tunnel service to the TunnelManager held in owner. Messages
     * with unknown what values are ignored. Every branch that reads session data first asks
     * acceptsBundle, so bundles from an outdated owner or request are dropped before any state is
     * touched.
     */
    private final void dispatchTunnelMessage(Message msg) {
        // Each case reads its Bundle keys with explicit defaults, so a missing key gives a
        // sentinel value such as -1, 0 or false rather than an exception.
        switch (msg.what) {
            case 10: {
                // Tunnel state update from the service.
                boolean shouldPauseTraffic;
                ConnectionState next;
                boolean residentialBackingLost;
                boolean hasExitFailover;
                Bundle bundle = msg.getData();
                // -1 marks a missing kind. Kinds 0 and 5 are passed to acceptsBundle as terminal,
                // so the check may treat end-of-session updates differently from ordinary ones.
                int stateKind = bundle.getInt("state_kind", -1);
                boolean isTerminal = stateKind == 0 || stateKind == 5;
                if (!((TunnelManager) this.owner).acceptsBundle(bundle, isTerminal)) {
                    return;
                }
                // Research updates in kinds 1 and 2 only stop the pending dial and finish
                // research. They return before the paused flag, the state flow or any residential
                // bookkeeping is touched.
                if (bundle.getBoolean("is_research", false) && (stateKind == 2 || stateKind == 1)) {
                    ((TunnelManager) this.owner).clearPendingDial.stop();
                    ((TunnelManager) this.owner).finishResearch();
                    return;
                }
                ((TunnelManager) this.owner).paused = true;
                String string = bundle.getString("server_name");
                // A missing server name becomes an empty string so that ConnectedState and
                // applyState never receive null for it.
                String string2 = string == null ? "" : string;
                String errorMessage = bundle.getString("error_message");
                // Exact string comparison: an error worded even slightly differently is not
                // treated as data-plane-only.
                boolean isDataPlaneOnly = Objects.equals(errorMessage, "data plane unavailable");
                // Backing is considered lost only for kind 5 carrying one of the three permission
                // or interface messages. Any other error, or any non-error kind, leaves it false.
                if (stateKind == 5) {
                    if (!(Objects.equals(errorMessage, "Tunnel permission required") || Objects.equals(errorMessage, "Tunnel interface unavailable") || Objects.equals(errorMessage, "VPN permission not granted"))) {
                        residentialBackingLost = false;
                    } else {
                        residentialBackingLost = true;
                    }
                } else {
                    residentialBackingLost = false;
                }
                // Failover applies only to a data-plane-only error while the manager is not
                // already in DisconnectingState. This keeps a second failure report from
                // scheduling another StateTask.
                if (isDataPlaneOnly && !(((TunnelManager) this.owner).scheduleDial.getValue() instanceof DisconnectingState)) {
                    hasExitFailover = true;
                } else {
                    hasExitFailover = false;
                }
                // Falls back to the current wall-clock time when the service sent no start time. A
                // ConnectedState built from such a bundle therefore starts at receipt time.
                long elapsedSince = bundle.getLong("start_time_ms", System.currentTimeMillis());
                String savedSessionId = bundle.getString("session_id");
                long rawSequence = bundle.getLong("request_sequence", -1L);
                // Non-positive sequences, including the -1 default, become null. For example, a
                // bundle without request_sequence yields null and skips every sequence-gated step
                // below.
                Long restart = rawSequence <= 0L ? null : rawSequence;
                // A backing-lost report for another request is dropped. For example, if the held
                // backing has sequence 7 and the bundle carries 8, the method returns before
                // anything is changed, so a report about one request cannot tear down a different
                // one.
                if (residentialBackingLost && restart != null) {
                    ActiveConnection backing = ((TunnelManager) this.owner).clearResidentialState;
                    if (backing != null) {
                        Long backingSequence = backing.requestSequence;
                        if (backingSequence != null && backingSequence.longValue() != restart.longValue()) {
                            return;
                        }
                    }
                }
                String tunnelRole = bundle.getString("dial_role");
                // DialRole.valueOf throws for names it does not know. The catch turns any unknown
                // or malformed role into null instead of failing the whole update.
                DialRole domainRole = null;
                if (tunnelRole != null) {
                    try {
                        domainRole = DialRole.valueOf(tunnelRole);
                    } catch (Throwable th) {
                        domainRole = null;
                    }
                }
                String observedAddress = bundle.getString("dial_address");
                // The SOCKS port is only refreshed on kind 2, defaulting to 1080 when the key is
                // absent. Other kinds keep the previously stored port.
                if (stateKind == 2) {
                    ((TunnelManager) this.owner).socksPort = bundle.getInt("socks_port", 1080);
                }
                boolean releaseBinding = bundle.getBoolean("release_binding", false);
                TunnelManager tunnelController = (TunnelManager) this.owner;
                // Takes a snapshot of invalidated before anything below can change it. The same
                // value later feeds lastSessionStore and the final restart decision.
                boolean userInitiated = tunnelController.invalidated;
                // Activation is cancelled when the service releases the binding or the backing was
                // lost, but only when the manager is not already invalidated.
                if (releaseBinding || residentialBackingLost) {
                    if (!userInitiated) {
                        TunnelManager.cancelActivation(tunnelController);
                    }
                }
                // getOrNull yields null for an out-of-range kind, such as -1 or 6. That case
                // becomes a DisconnectingState carrying the bundle's error, or "unknown state
                // kind=6" when none was sent.
                TunnelState2 tunnelState2 = (TunnelState2) CollectionUtil.getOrNull(stateKind, TunnelState2.VALUES);
                if (tunnelState2 == null) {
                    next = new DisconnectingState(errorMessage == null ? "unknown state kind=" + stateKind : errorMessage);
                } else {
                    // Each of the six constants maps to one ConnectionState. Only the connected
                    // case carries timing, server and session data, and only the error case
                    // carries a message.
                    switch (tunnelState2.ordinal()) {
                        case 0:
                            next = ConnectingState3.INSTANCE;
                            break;
                        case 1:
                            next = ReconnectingStatus.INSTANCE;
                            break;
                        case 2:
                            next = new ConnectedState(elapsedSince, string2, savedSessionId);
                            break;
                        case 3:
                            next = DisconnectingStatus.INSTANCE;
                            break;
                        case 4:
                            next = ReconnectingState.INSTANCE;
                            break;
                        case 5:
                            // A kind-5 update without an error message still yields a failure
                            // state, with the generic text "tunnel error".
                            next = new DisconnectingState(errorMessage == null ? "tunnel error" : errorMessage);
                            break;
                        default:
                            throw new UnreachableBranchException(0);
                    }
                }
                // stateFlow gets the new state before applyState runs, so observers of stateFlow
                // see it even if a later step returns early.
                MutableStateFlow stateFlowHolder = ((TunnelManager) this.owner).stateFlow;
                stateFlowHolder.setValue(next);
                boolean isConnected = next instanceof ConnectedState;
                if (isConnected) {
                    TunnelManager tunnelController3 = (TunnelManager) this.owner;
                    ActiveConnection backing = tunnelController3.clearResidentialState;
                    // An ActiveTunnel is recorded only while the backing lease is open and some
                    // sequence is known. The bundle's sequence wins, and the backing's is used
                    // otherwise.
                    if (backing != null && !backing.lease.isClosed()) {
                        Long sequence = restart != null ? restart : backing.requestSequence;
                        if (sequence != null) {
                            // With no role sent, the tunnel counts as eligible only while
                            // beginSession is active and the backing endpoint resolves. Baseline
                            // roles are accepted unconditionally.
                            boolean challengerEligible = domainRole == DialRole.challenger
                                    || (domainRole == null && tunnelController3.beginSession.isActive()
                                    && Endpoints.resolve(backing.lease.endpoint) != null);
                            if (domainRole == DialRole.baseline || challengerEligible) {
                                tunnelController3.activeTunnel = new ActiveTunnel(backing.lease.nodeId, domainRole, observedAddress, savedSessionId == null ? backing.sessionId : savedSessionId, sequence.longValue());
                            }
                        }
                    }
                }
                boolean isConnecting = next instanceof ConnectingState3;
                if (isConnecting || next instanceof DisconnectingState) {
                    ActiveConnection backing;
                    // Traffic is paused only for a failure that is neither a lost backing nor a
                    // plain data-plane error (unless failover applies), and only when
                    // residentialFailed reports the backing's owner as failed.
                    if ((next instanceof DisconnectingState) && !residentialBackingLost && (!isDataPlaneOnly || hasExitFailover) && (backing = ((TunnelManager) this.owner).clearResidentialState) != null && ((TunnelManager) this.owner).residentialFailed(backing.owner)) {
                        shouldPauseTraffic = true;
                    } else {
                        shouldPauseTraffic = false;
                    }
                    TunnelManager tunnelController4 = (TunnelManager) this.owner;
                    // The guard stays engaged while a connection is pending or traffic should
                    // pause. It is recomputed on every connecting or failed update.
                    tunnelController4.ownerGuard.update(TunnelManager.hasPendingConnection(tunnelController4) || shouldPauseTraffic);
                }
                // Read before applyState, so resolved holds the state as it was before this
                // update. The later checks use it to detect a transition into connected.
                ConnectionState resolved = (ConnectionState) ((TunnelManager) this.owner).scheduleDial.getValue();
                ((TunnelManager) this.owner).applyState(next, errorMessage, string2, !isDataPlaneOnly && !residentialBackingLost);
                if (isConnected) {
                    ActiveConnection listening = ((TunnelManager) this.owner).clearResidentialState;
                    // Objects.equals also matches when both sequences are null. The callback is
                    // attached only if a session id arrived and the fleet handle is still open.
                    if (listening != null && Objects.equals(listening.requestSequence, restart) && savedSessionId != null) {
                        FleetHandle fleet = listening.fleet;
                        if (fleet != null) {
                            LeaseCallback callback = new LeaseCallback((TunnelManager) this.owner, listening, savedSessionId, 1);
                            if (!fleet.closed) {
                                fleet.callback = callback;
                            }
                        }
                    }
                }
                // Session history is written only for updates with a positive request sequence.
                // Invalidation and binding release are both passed as the user-initiated flag.
                if (restart != null) {
                    TunnelManager.lastSessionStore((TunnelManager) this.owner, resolved, next, userInitiated || releaseBinding, errorMessage, restart.longValue());
                }
                boolean isFailed = next instanceof DisconnectingState;
                // Failover is queued as a StateTask stamped with the current fence counter, so the
                // task can recognise whether the fence moved before it ran.
                if (isFailed && hasExitFailover) {
                    TunnelManager tunnelController5 = (TunnelManager) this.owner;
                    long token = tunnelController5.fenceCounter.counter.get();
                    tunnelController5.runTask(new StateTask(tunnelController5, token, 2));
                }
                // onTunnelConnected fires once per transition into connected. A repeated connected
                // update does not fire it, because resolved is already a ConnectedState.
                if (isConnected && !(resolved instanceof ConnectedState)) {
                    ((TunnelManager) this.owner).onTunnelConnected(false);
                } else if (isConnecting || isFailed) {
                    ((TunnelManager) this.owner).carrierLane.reset();
                }
                if (isConnected && !(resolved instanceof ConnectedState)) {
                    PendingTunnelConnect pending = ((TunnelManager) this.owner).pendingDial;
                    String telemetryRef = pending != null ? pending.telemetrySessionRef : null;
                    // The service_accepted mark is recorded when no pending dial reference exists
                    // or it matches this session. A pending dial for a different session is not
                    // credited.
                    if (telemetryRef == null || telemetryRef.equals(savedSessionId)) {
                        TunnelManager.connectStartMs((TunnelManager) this.owner, "service_accepted", 1);
                    }
                }
                TunnelManager tunnelController6 = (TunnelManager) this.owner;
                // By operator precedence this reads (not invalidated and not released) or not
                // connecting. Execution continues only for a connecting update while invalidated
                // or released, which clears the flag and queues one TunnelAction.
                if (!tunnelController6.invalidated && !releaseBinding || !isConnecting) {
                    return;
                }
                tunnelController6.invalidated = false;
                tunnelController6.runTask(new TunnelAction(tunnelController6, 1));
                return;
            }
            case 11: {
                // Byte counters for the running session.
                Bundle bundle = msg.getData();
                if (!((TunnelManager) this.owner).acceptsBundle(bundle, false)) {
                    return;
                }
                long txBytes = bundle.getLong("tx_bytes", 0L);
                long rxBytes = bundle.getLong("rx_bytes", 0L);
                String savedSessionId = bundle.getString("session_id");
                long sessionStartMs = bundle.getLong("start_time_ms", 0L);
                // Counters are ignored without a session id and a positive start time, because
                // both form the SessionIdentity used to match buffered events.
                if (savedSessionId == null || sessionStartMs <= 0L) {
                    return;
                }
                SessionIdentity sessionIdentity2 = new SessionIdentity(sessionStartMs, savedSessionId);
                boolean finalSample = bundle.getBoolean("final_sample", false);
                Object state2 = ((TunnelManager) this.owner).scheduleDial.getValue();
                ConnectedState connectedState = state2 instanceof ConnectedState ? (ConnectedState) state2 : null;
                // Samples for a different connected session are dropped. A non-final sample must
                // also match the current session, so when not connected, only final samples get
                // through.
                if (connectedState != null && !Objects.equals(connectedState.sessionId, savedSessionId) || !finalSample && !Objects.equals(connectedState != null ? connectedState.sessionId : null, savedSessionId)) {
                    return;
                }
                TrafficCounters counters = new TrafficCounters(txBytes, rxBytes);
                MutableStateFlow stateFlowHolder2 = ((TunnelManager) this.owner).isRequestCurrent;
                stateFlowHolder2.setValue(counters);
                ((TunnelManager) this.owner).events.emit(counters);
                if (finalSample) {
                    PendingStatusBuffer pendingStatusBuffer = ((TunnelManager) this.owner).buildDialRequest;
                    SessionIdentity flushSessionIdentity = (SessionIdentity) pendingStatusBuffer.pending;
                    Iterable sessionEvents;
                    // The buffer holds the identity still awaiting its summary. If it holds
                    // another session's identity, nothing is dispatched; if it holds none, a start
                    // event with zero counters goes ahead of the traffic event.
                    if (flushSessionIdentity != null && !flushSessionIdentity.equals(sessionIdentity2)) {
                        sessionEvents = EmptyCollections.LIST;
                    } else {
                        PlanSteps steps = CompileKt.planSteps();
                        if (flushSessionIdentity == null) {
                            steps.add(new SessionStartEvent(sessionIdentity2, new TrafficCounters()));
                        }
                        steps.add(new SessionTrafficEvent(new TrafficSnapshot(sessionIdentity2, counters)));
                        sessionEvents = CompileKt.build(steps);
                        // Clearing the buffer means a second final sample for the same session
                        // finds no pending identity and emits a fresh start and traffic pair.
                        pendingStatusBuffer.pending = null;
                    }
                    TunnelManager tunnelController = (TunnelManager) this.owner;
                    for (Event2 event : (Iterable<Event2>) sessionEvents) {
                        tunnelController.dispatchEvent(event);
                    }
                    return;
                }
                PendingStatusBuffer pendingStatusBuffer2 = ((TunnelManager) this.owner).buildDialRequest;
                SessionIdentity key = (SessionIdentity) pendingStatusBuffer2.pending;
                // Intermediate ticks are dispatched only while the buffer holds this very
                // session's identity. Otherwise the counters reach only the state flow and the
                // event stream.
                if (key != null && key.equals(sessionIdentity2)) {
                    TunnelManager tunnelController = (TunnelManager) this.owner;
                    tunnelController.dispatchEvent(new TrafficTick(key, counters));
                }
                return;
            }
            case 12: {
                // Outbound traffic split for the running session.
                Bundle bundle2 = msg.getData();
                if (!((TunnelManager) this.owner).acceptsBundle(bundle2, false)) {
                    return;
                }
                Object state3 = ((TunnelManager) this.owner).scheduleDial.getValue();
                ConnectedState connecting = state3 instanceof ConnectedState ? (ConnectedState) state3 : null;
                if (connecting == null) {
                    return;
                }
                // Split figures are published only for the connected session with a non-null id
                // that equals the bundle's id.
                if (connecting.sessionId == null || !Objects.equals(bundle2.getString("session_id"), connecting.sessionId)) {
                    return;
                }
                MutableStateFlow stateFlowHolder3 = ((TunnelManager) this.owner).trafficState;
                // Missing counters default to 0. The sample time is kept only when proxy_up,
                // proxy_down and outbound_sampled_at_ms are all present; otherwise it is null.
                OutboundTraffic outbound = new OutboundTraffic(bundle2.getLong("proxy_up", 0L), bundle2.getLong("proxy_down", 0L), bundle2.getLong("direct_up", 0L), bundle2.getLong("direct_down", 0L), bundle2.getLong("block_up", 0L), bundle2.getLong("block_down", 0L), (!bundle2.containsKey("proxy_up") || !bundle2.containsKey("proxy_down") || !bundle2.containsKey("outbound_sampled_at_ms")) ? null : Long.valueOf(bundle2.getLong("outbound_sampled_at_ms")));
                stateFlowHolder3.setValue(outbound);
                return;
            }
            case 13: {
                // Lifecycle notice with a deadline.
                Bundle bundle3 = msg.getData();
                // This case skips acceptsBundle, so the notice is posted whatever the bundle's
                // origin. The exit host and country are taken from the manager at receipt time.
                String string3 = bundle3.getString("reason");
                if (string3 == null) {
                    string3 = "";
                }
                String reason = string3;
                // A missing deadline is passed on as 0.
                long deadlineMs = bundle3.getLong("deadline_ms", 0L);
                TunnelManager tunnelController2 = (TunnelManager) this.owner;
                tunnelController2.checkExitHealth.post(new ReconnectNotice(reason, deadlineMs, tunnelController2.getExitHost(), ((TunnelManager) this.owner).getCountryCode()));
                return;
            }
            case 14: {
                // Residential liveness lost for the current session.
                Bundle bundle4 = msg.getData();
                if (!((TunnelManager) this.owner).acceptsBundle(bundle4, false)) {
                    return;
                }
                String sessionId = bundle4.getString("session_id");
                if (sessionId == null) {
                    return;
                }
                Object state4 = ((TunnelManager) this.owner).scheduleDial.getValue();
                ConnectedState connecting2 = state4 instanceof ConnectedState ? (ConnectedState) state4 : null;
                String currentSessionId = connecting2 != null ? connecting2.sessionId : null;
                // Only a loss report for the currently connected session counts. A report arriving
                // while not connected, or for another session, is dropped.
                if (currentSessionId == null || !Objects.equals(sessionId, currentSessionId)) {
                    return;
                }
                String string4 = bundle4.getString("reason");
                if (string4 == null) {
                    string4 = "";
                }
                String reason2 = string4;
                long degradedForMs = bundle4.getLong("degraded_for_ms", 0L);
                LogTree logger = Logs.logger;
                logger.tag("Aegis.Tunnel");
                logger.info("residential liveness lost reason=%s degraded_for=%dms", reason2, degradedForMs);
                ((TunnelManager) this.owner).handleSessionLoss("residential_liveness_" + reason2, sessionId);
                return;
            }
            case 15: {
                ((TunnelManager) this.owner).isConnectedTo.close();
                return;
            }
            case 16: {
                // The service rejected a pending connect.
                Bundle data = msg.getData();
                long requestSequence = data.getLong("request_sequence", -1L);
                PendingTunnelConnect pending2 = ((TunnelManager) this.owner).pendingDial;
                if (pending2 == null) {
                    return;
                }
                // OwnerMatcher compares the pending dial's sequence, session reference and owner
                // with the message's fields. A rejection meant for another dial returns without
                // effect.
                if (!OwnerMatcher.matches(pending2.requestSequence, pending2.telemetrySessionRef, pending2.owner, requestSequence, data.getString("session_id"), data.getString("owner_hash"), data.getLong("owner_generation", -1L))) {
                    return;
                }
                TunnelManager.connectStartMs((TunnelManager) this.owner, "service_rejected", 1);
                ActiveConnection residentialBacking = ((TunnelManager) this.owner).clearResidentialState;
                if (residentialBacking != null) {
                    Long residentialSequence2 = residentialBacking.requestSequence;
                    // Backing state is dropped only when it belongs to the rejected sequence, so a
                    // backing held for a newer request survives.
                    if (residentialSequence2 != null && residentialSequence2.longValue() == requestSequence) {
                        ((TunnelManager) this.owner).clearResidentialState = null;
                    }
                }
                // A rejection while not connected becomes a failure state with a fixed message.
                // While already connected, lifecycleReader runs instead.
                if (!(((TunnelManager) this.owner).scheduleDial.getValue() instanceof ConnectedState)) {
                    TunnelManager.applyState$default((TunnelManager) this.owner, new DisconnectingState("Unable to start residential session"), "Unable to start residential session", false, 4);
                } else {
                    ((TunnelManager) this.owner).lifecycleReader();
                }
                Long clearPendingRequest = (Long) ((TunnelManager) this.owner).pendingDialId.getValue();
                // The pending id is cleared only if it still names this sequence, and
                // lifecycleReader runs again after clearing it.
                if (clearPendingRequest != null && clearPendingRequest.longValue() == requestSequence) {
                    ((TunnelManager) this.owner).pendingDialId.setValue(null);
                    ((TunnelManager) this.owner).lifecycleReader();
                }
                TunnelManager tunnelController3 = (TunnelManager) this.owner;
                // Cleanup of the pending dial is posted rather than run inline, so it happens
                // after the current message finishes.
                tunnelController3.emitDialTelemetry.post(new PendingCleanup(this, tunnelController3, pending2));
                return;
            }
            case 18: {
                // The service completed a pending connect.
                Bundle data2 = msg.getData();
                long requestSequence2 = data2.getLong("request_sequence", -1L);
                PendingTunnelConnect pending3 = ((TunnelManager) this.owner).pendingDial;
                // Uses the same owner match as the rejection case. A completion for a dial that is
                // not pending changes nothing.
                if (pending3 == null || !OwnerMatcher.matches(pending3.requestSequence, pending3.telemetrySessionRef, pending3.owner, requestSequence2, data2.getString("session_id"), data2.getString("owner_hash"), data2.getLong("owner_generation", -1L))) {
                    return;
                }
                TunnelManager.connectStartMs((TunnelManager) this.owner, "service_completed", 1);
                Long pendingId = (Long) ((TunnelManager) this.owner).pendingDialId.getValue();
                // Completion clears the pending id only when it equals this sequence. Otherwise
                // only the telemetry mark above is recorded.
                if (pendingId == null || pendingId.longValue() != requestSequence2) {
                    return;
                }
                ((TunnelManager) this.owner).pendingDialId.setValue(null);
                ((TunnelManager) this.owner).lifecycleReader();
                return;
            }
            case 19: {
                // Direct IPv6 offer for the residential path.
                Bundle data3 = msg.getData();
                // Checks that every field is present and well formed before any work is launched.
                // A malformed message is only logged.
                if (data3 == null) {
                    return;
                }
                String shortId = data3.getString("direct_offer_short_id");
                if (shortId == null) {
                    shortId = "";
                }
                String addr = data3.getString("direct_offer_addr");
                if (addr == null) {
                    addr = "";
                }
                int port = data3.getInt("direct_offer_port", 0);
                String nonceHex = data3.getString("direct_offer_nonce_hex");
                if (nonceHex == null) {
                    nonceHex = "";
                }
                // Requires a non-blank id and address, a port from 1 to 65535, and a nonce string
                // of exactly 32 characters. The offer work itself runs on the IO dispatcher.
                if (!StringsKt.isBlank(shortId) && !StringsKt.isBlank(addr) && 1 <= port && port < 65536 && nonceHex.length() == 32) {
                    TunnelManager tunnelController4 = (TunnelManager) this.owner;
                    CoroutineHelpers.launch(tunnelController4.getActiveServer, AppDispatchers.IO, null, new OfferTask(tunnelController4, shortId, addr, port, nonceHex, null), 2);
                    return;
                }
                LogTree logger = Logs.logger;
                logger.tag("Aegis.Freedom");
                logger.info("[resi-v6] offer msg malformed");
                return;
            }
            default:
                break;
        }
    }

    /**
     * Dispatches on kind first, then on msg.what.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (this.kind) {
            case 0: {
                switch (msg.what) {
                    // These values are the standard DialogInterface button ids: -1 positive, -2
                    // negative, -3 neutral. The dialog comes from the weak reference, so the
                    // listener may receive null once the dialog has been collected.
                    case -3:
                    case -2:
                    case -1:
                        ((DialogInterface.OnClickListener) msg.obj).onClick((DialogInterface) ((WeakReference) this.owner).get(), msg.what);
                        return;
                    case 1:
                        ((DialogInterface) msg.obj).dismiss();
                        return;
                    default:
                        return;
                }
            }
            case 1: {
                dispatchTunnelMessage(msg);
                return;
            }
            default: {
                switch (msg.what) {
                    case 1: {
                        // Connect request from a client.
                        Bundle bundle = msg.getData();
                        String string5 = bundle.getString("config_json");
                        String json = string5 == null ? "" : string5;
                        String string6 = bundle.getString("persisted_config_json");
                        // The persisted config falls back to the live config JSON. The dial task
                        // receives both strings.
                        String configForConnectFailure = string6 == null ? json : string6;
                        String string7 = bundle.getString("server_name");
                        String serverName = string7 == null ? "" : string7;
                        String ownerHash = bundle.getString("owner_hash");
                        long ownerGeneration = bundle.getLong("owner_generation", -1L);
                        long rawSequence = bundle.getLong("request_sequence", -1L);
                        // As on the manager side, a non-positive sequence becomes null. The null
                        // then flows into ConnectKey and into every slot built below.
                        Long requestSequence = rawSequence <= 0L ? null : rawSequence;
                        String dialRole = bundle.getString("dial_role");
                        String dialAddress = bundle.getString("dial_address");
                        boolean isResidential = bundle.getBoolean("is_residential", false);
                        // A request carrying research_deadline never dials. It reads the runtime
                        // fields, strips them from the bundle, closes every lease the bundle
                        // carries, clears all three slots and returns.
                        if (bundle.containsKey("research_deadline")) {
                            bundle.getLong("research_deadline");
                            SystemClock.elapsedRealtimeNanos();
                            String leaseJson = bundle.getString("research_runtime_lease");
                            String runtimeSecret = bundle.getString("research_runtime_secret");
                            long boundDeadline = bundle.getLong("research_runtime_deadline_ms", 0L);
                            Long expires = bundle.containsKey("research_runtime_expiry_ms") ? Long.valueOf(bundle.getLong("research_runtime_expiry_ms")) : null;
                            // Removing the runtime keys means the lease, secret and deadlines are
                            // no longer in the bundle for any later reader of it.
                            Iterator keys = ArrayUtil.toList(new String[]{"research_runtime_lease", "research_runtime_secret", "research_runtime_deadline_ms", "research_runtime_expiry_ms"}).iterator();
                            while (keys.hasNext()) {
                                bundle.remove((String) keys.next());
                            }
                            // The runtime binding is decoded and validated here but not kept.
                            ResearchRuntimeBinding binding = null;
                            try {
                                JsonCodec codec = JsonCodec.DEFAULT;
                                KSerializer serializer = ResearchRuntimeLease.Companion.serializer();
                                if (leaseJson != null) {
                                    ResearchRuntimeLease lease = (ResearchRuntimeLease) codec.decode(leaseJson, serializer);
                                    LeaseChecks.check(lease);
                                    long nowMs = SystemClock.elapsedRealtimeNanos() / 1000000L;
                                    // The bound deadline must lie 1 to 30000 ms ahead of the
                                    // elapsed-realtime clock. For example, with now at 1000, a
                                    // deadline of 31000 passes and 31001 fails; the exception is
                                    // caught below and leaves binding null.
                                    if (runtimeSecret == null || !SecretFormat.isValid(runtimeSecret)
                                            || boundDeadline - nowMs < 1L || boundDeadline - nowMs >= 30001L) {
                                        throw new IllegalArgumentException("Failed requirement.");
                                    }
                                    binding = new ResearchRuntimeBinding(lease, runtimeSecret, boundDeadline, expires);
                                }
                            } catch (Throwable t) {
                                binding = null;
                            }
                            // Leases are built from the bundle only so they can be closed, because
                            // this branch hands nothing on.
                            FleetLease from = FleetLease.fromBundle(FleetLease.Companion, bundle);
                            if (from != null) {
                                from.close();
                            }
                            CarrierLease from2 = CarrierBundles.fromBundle(bundle);
                            if (from2 != null) {
                                from2.close();
                            }
                            ResidentialLease answer = ResidentialBridgeLoader.fromBundle(ResidentialLease.Companion, bundle);
                            if (answer != null) {
                                answer.close();
                            }
                            TunnelVpnService tunnelVpnService = (TunnelVpnService) this.owner;
                            tunnelVpnService.clearFleetSlot();
                            ((TunnelVpnService) this.owner).clearCarrierSlot();
                            ((TunnelVpnService) this.owner).clearResidentialSlot();
                            return;
                        }
                        // Hints are read only for residential requests. Non-residential requests
                        // leave them null, which later makes the residential check fail.
                        ResidentialDialHints dialHints = isResidential ? ResidentialBundles.fromBundle(bundle) : null;
                        FleetLease fleetAnswer = FleetLease.fromBundle(FleetLease.Companion, bundle);
                        // A residential request never keeps a fleet lease. A non-residential one
                        // clears both fleet and residential slots and then stores any new fleet
                        // lease under its owner, generation and sequence.
                        if (isResidential) {
                            if (fleetAnswer != null) {
                                fleetAnswer.close();
                            }
                            ((TunnelVpnService) this.owner).clearFleetSlot();
                        } else {
                            TunnelVpnService tunnelVpnService3 = (TunnelVpnService) this.owner;
                            tunnelVpnService3.clearFleetSlot();
                            tunnelVpnService3.clearResidentialSlot();
                            if (fleetAnswer != null) {
                                tunnelVpnService3.fleetSlot = new PendingSlot(ownerHash, ownerGeneration, requestSequence, fleetAnswer);
                            }
                        }
                        CarrierLease carrierAnswer = CarrierBundles.fromBundle(bundle);
                        TunnelVpnService tunnelVpnService4 = (TunnelVpnService) this.owner;
                        // Carrier leases are likewise dropped for residential requests. The
                        // carrier slot is always cleared before a new lease may be stored.
                        if (isResidential) {
                            if (carrierAnswer != null) {
                                carrierAnswer.close();
                            }
                            carrierAnswer = null;
                        }
                        tunnelVpnService4.clearCarrierSlot();
                        if (carrierAnswer != null) {
                            tunnelVpnService4.carrierSlot = new PendingSlot(ownerHash, ownerGeneration, requestSequence, carrierAnswer);
                        }
                        ResidentialLease residentialAnswer = ResidentialBridgeLoader.fromBundle(ResidentialLease.Companion, bundle);
                        // Non-residential requests close the residential lease and any lease still
                        // held in the pending registry, then empty the registry.
                        if (!isResidential) {
                            if (residentialAnswer != null) {
                                residentialAnswer.close();
                            }
                            EditorKeyMapper editorKeyMapper = ((TunnelVpnService) this.owner).pendingRegistry;
                            PendingEntry pendingEntry = (PendingEntry) editorKeyMapper.entry;
                            if (pendingEntry != null) {
                                ResidentialLease answer2 = pendingEntry.answer;
                                if (answer2 != null) {
                                    answer2.close();
                                }
                            }
                            editorKeyMapper.entry = null;
                        }
                        // An empty config ends the request. Only residential requests send a
                        // rejection with malformed_payload; non-residential ones simply return.
                        if (json.length() == 0) {
                            Logs.logger.info("MSG_CONNECT missing config JSON");
                            if (residentialAnswer != null) {
                                residentialAnswer.close();
                            }
                            if (isResidential) {
                                TunnelVpnService.reject(64, ownerGeneration, null, dialHints, (TunnelVpnService) this.owner, requestSequence, ownerHash, "malformed_payload");
                            }
                            return;
                        }
                        ResidentialDialAnswer connectAnswer;
                        if (isResidential) {
                            ResidentialDialHints hints = ResidentialBundles.fromBundle(bundle);
                            String string8 = bundle.getString("residential_short_id");
                            String shortId = string8 == null ? "" : string8;
                            String string9 = bundle.getString("residential_relay_host");
                            String relayHost = string9 == null ? "" : string9;
                            int relayPort = bundle.getInt("residential_relay_port", 0);
                            String string10 = bundle.getString("residential_kind");
                            // validatedConfig returns null for unusable relay details. In that
                            // case no residential answer is built, and the request is refused at
                            // the gate below.
                            ResidentialDialAnswer validated = ResidentialBundles.validatedConfig(relayPort, shortId, relayHost, string10 != null ? string10 : "");
                            if (validated != null) {
                                long dialedAt = bundle.getLong("residential_dialed_at_ms", -1L);
                                // Negative dial times, including the -1 default, become null.
                                Long dialedAtMs = dialedAt >= 0L ? Long.valueOf(dialedAt) : null;
                                String string11 = bundle.getString("residential_direct_v6_addr");
                                String directV6Addr = string11 != null && !StringsKt.isBlank(string11) ? string11 : null;
                                int v6Port = bundle.getInt("residential_direct_v6_port", -1);
                                // Direct IPv6 ports outside 1 to 65535 become null. The address
                                // itself is dropped when blank.
                                Integer directV6Port = 1 <= v6Port && v6Port < 65536 ? Integer.valueOf(v6Port) : null;
                                // Only a 64-character hex pin is kept.
                                String spkiPin = bundle.getString("residential_spki_pin_hex");
                                if (spkiPin == null || spkiPin.length() != 64) {
                                    spkiPin = null;
                                } else {
                                    // The loop stops at the first non-hex character and discards
                                    // the whole pin.
                                    for (int index = 0; index < spkiPin.length(); index++) {
                                        if (!HexChecks.isHex(spkiPin.charAt(index))) {
                                            spkiPin = null;
                                            break;
                                        }
                                    }
                                }
                                String pem = bundle.getString("residential_cert_pem");
                                // The certificate is kept only when it starts with the exact PEM
                                // header. The comparison is case-sensitive.
                                String certPem = pem != null && StringsKt.startsWith(pem, "-----BEGIN CERTIFICATE-----", false) ? pem : null;
                                int rtPort = bundle.getInt("residential_realtime_port", -1);
                                // The realtime port must be valid and differ from the relay port.
                                // For example, a relay port of 443 with realtime 443 yields null.
                                Integer realtimePort = 1 <= rtPort && rtPort < 65536 && rtPort != bundle.getInt("residential_relay_port", 0) ? Integer.valueOf(rtPort) : null;
                                boolean enabled = bundle.getBoolean("residential_lane_enabled", false);
                                // The lane force is clamped to 0 through 2, so 5 becomes 2. A
                                // negative lane rate becomes 0.
                                int laneForce = NumberBounds.clamp(bundle.getInt("residential_lane_force", 0), 0, 2);
                                int rateMbps = bundle.getInt("residential_lane_rate_mbps", 0);
                                int laneRateMbps = rateMbps < 0 ? 0 : rateMbps;
                                connectAnswer = ResidentialDialAnswer.copy$default(validated, dialedAtMs, hints.sessionRef, hints.countryCode, hints.ownerGeneration, hints.dialKind, directV6Addr, directV6Port, spkiPin, certPem, realtimePort, enabled, laneForce, laneRateMbps, 15);
                            } else {
                                connectAnswer = null;
                            }
                        } else {
                            connectAnswer = null;
                        }
                        if (isResidential) {
                            // The residential lease is registered only when this key is neither
                            // active nor already pending. A duplicate request closes its own lease
                            // instead of replacing the stored one.
                            ConnectKey connectKey2 = new ConnectKey(ownerHash, ownerGeneration, requestSequence, connectAnswer != null ? connectAnswer.telemetrySessionRef : null);
                            if (!Objects.equals(((TunnelVpnService) this.owner).activeKey, connectKey2) && !((TunnelVpnService) this.owner).pendingByKey.containsKey(connectKey2)) {
                                EditorKeyMapper editorKeyMapper2 = ((TunnelVpnService) this.owner).pendingRegistry;
                                PendingEntry pendingEntry2 = (PendingEntry) editorKeyMapper2.entry;
                                if (pendingEntry2 != null) {
                                    ResidentialLease answer4 = pendingEntry2.answer;
                                    if (answer4 != null) {
                                        answer4.close();
                                    }
                                }
                                editorKeyMapper2.entry = null;
                                if (residentialAnswer != null) {
                                    editorKeyMapper2.entry = new PendingEntry(ownerHash, ownerGeneration, requestSequence, residentialAnswer);
                                }
                            } else if (residentialAnswer != null) {
                                residentialAnswer.close();
                            }
                        }
                        // Every one of these must be present for the gate to open: the answer, the
                        // sequence, and the hints' session reference, dial kind and owner
                        // generation.
                        boolean residential = connectAnswer != null && requestSequence != null && (dialHints != null ? dialHints.sessionRef : null) != null && dialHints.dialKind != null && dialHints.ownerGeneration != null;
                        if (isResidential) {
                            Context context = (TunnelVpnService) this.owner;
                            boolean gateOpen;
                            try {
                                Context applicationContext = context.getApplicationContext();
                                // The gate flag is read through the Hilt entry point from the
                                // application context. Any failure to read it is logged and
                                // treated as closed.
                                gateOpen = ((GateStorage) ((ServiceComponent) (Marker) EntryPointAccessors.fromApplication(applicationContext, Marker.class)).storage.get()).isEnabled();
                            } catch (Throwable t) {
                                LogTree logger = Logs.logger;
                                logger.tag(TunnelVpnService.TAG);
                                logger.error(t, "[residential/gate] :tunnel gate read failed");
                                gateOpen = false;
                            }
                            boolean engineAvailable = NativeTunnel.isAvailable();
                            // Refusal reports the gate, engine and answer status in the log and
                            // sends a rejection with gate_refused, so the client learns of it.
                            if (!gateOpen || !engineAvailable || !residential) {
                                LogTree logger = Logs.logger;
                                logger.tag(TunnelVpnService.TAG);
                                logger.info("[residential/gate] :tunnel refused server=%s engine=%b answer=%b", serverName, NativeTunnel.isAvailable(), connectAnswer != null);
                                TunnelVpnService.reject(64, ownerGeneration, connectAnswer, dialHints, (TunnelVpnService) this.owner, requestSequence, ownerHash, "gate_refused");
                                return;
                            }
                        }
                        TunnelVpnService tunnelVpnService5 = (TunnelVpnService) this.owner;
                        String sessionRef = connectAnswer != null ? connectAnswer.telemetrySessionRef : null;
                        ConnectKey key = new ConnectKey(ownerHash, ownerGeneration, requestSequence, sessionRef);
                        // A request whose key equals the one already dialing is ignored, so a
                        // repeated connect does not start a second dial.
                        if (Objects.equals(tunnelVpnService5.activeKey, key)) {
                            return;
                        }
                        ConnectSlot pending4 = (ConnectSlot) tunnelVpnService5.pendingByKey.get(key);
                        // For a key that is already pending, a stored session token is reported
                        // through reportFailure. Without a token, every client receives a what-18
                        // message carrying the same fields that the manager's completion case
                        // matches on.
                        if (pending4 != null) {
                            String sessionToken = pending4.sessionToken;
                            if (sessionToken != null) {
                                if (ownerHash != null && !StringsKt.isBlank(ownerHash) && ownerGeneration > 0L && sessionRef != null) {
                                    tunnelVpnService5.reportFailure(new OwnerKey(ownerGeneration, ownerHash), requestSequence, sessionRef, sessionToken);
                                }
                                return;
                            }
                            if (ownerHash != null && !StringsKt.isBlank(ownerHash) && ownerGeneration > 0L && requestSequence != null) {
                                long requestSequence3 = requestSequence;
                                if (sessionRef == null) {
                                    return;
                                }
                                ArrayList dead = new ArrayList<>();
                                ArrayList clients = tunnelVpnService5.clients;
                                int size = clients.size();
                                for (int index = 0; index < size; index++) {
                                    Messenger client2 = (Messenger) clients.get(index);
                                    try {
                                        Message failure2 = Message.obtain(null, 18);
                                        Bundle bundle10 = new Bundle();
                                        bundle10.putLong("request_sequence", requestSequence3);
                                        bundle10.putString("session_id", sessionRef);
                                        bundle10.putString("owner_hash", ownerHash);
                                        bundle10.putLong("owner_generation", ownerGeneration);
                                        failure2.setData(bundle10);
                                        client2.send(failure2);
                                    } catch (RemoteException e) {
                                        dead.add(client2);
                                    }
                                }
                                // Clients whose send threw RemoteException are removed after the
                                // loop, so the list is not changed while it is being iterated.
                                clients.removeAll((Collection) CollectionUtil.toSet(dead));
                            }
                            return;
                        }
                        TerminalResult terminalOutcome = null;
                        if (connectAnswer != null) {
                            Number realtime = connectAnswer.realtimePort;
                            if (realtime != null) {
                                long realtimeValue = realtime.longValue();
                                String relay = connectAnswer.relayHost;
                                if (relay != null) {
                                    String ledgerOwner = ownerHash == null ? "" : ownerHash;
                                    TerminalResult found = null;
                                    Throwable failure = null;
                                    try {
                                        // The class-level monitor serialises lookups within this
                                        // process. The FileLock on the lock file serialises them
                                        // across processes, since FileLock does not guard threads
                                        // of one JVM against each other.
                                        synchronized (TunnelMessageHandler.class) {
                                            File file = new File(tunnelVpnService5.getFilesDir(), "residential-telemetry.lock");
                                            try (RandomAccessFile lockFile = new RandomAccessFile(file, "rw");
                                                 FileLock lock = lockFile.getChannel().lock()) {
                                                // Entries are looked up by owner, realtime port and
                                                // relay host joined with colons. For example, owner
                                                // h, port 7000 and relay r give "h:7000:r", and an
                                                // absent owner contributes an empty string.
                                                String ledgerKey = ledgerOwner + ":" + realtimeValue + ":" + relay;
                                                Iterator terminals = EmptyCollections.LIST.iterator(); // the ledger (ResidentialTelemetryStore) is not built: no residential session runs in this build
                                                StoredResidentialTerminal terminal = null;
                                                while (terminals.hasNext()) {
                                                    StoredResidentialTerminal candidate = (StoredResidentialTerminal) terminals.next();
                                                    if (Objects.equals(candidate.key, ledgerKey)) {
                                                        terminal = candidate;
                                                        break;
                                                    }
                                                }
                                                found = terminal != null ? new TerminalResult(terminal.outcome) : null;
                                            }
                                        }
                                    } catch (Throwable t) {
                                        failure = t;
                                    }
                                    if (failure != null) {
                                        Logs.logger.warn(failure, "Residential terminal ledger lookup failed");
                                    }
                                    // A failed lookup is not ignored. It yields the outcome
                                    // local_state_unavailable, so the request is marked failed
                                    // rather than dialed.
                                    terminalOutcome = failure != null ? new TerminalResult("local_state_unavailable") : found;
                                }
                            }
                        }
                        // A recorded outcome marks the key failed and reports its reason, or
                        // service_unavailable when the reason is null. Reports need a non-blank
                        // owner hash and a positive generation, and the request never dials.
                        if (terminalOutcome != null) {
                            tunnelVpnService5.markFailed(key, terminalOutcome.reason);
                            if (terminalOutcome.reason != null && ownerHash != null && !StringsKt.isBlank(ownerHash) && ownerGeneration > 0L) {
                                tunnelVpnService5.reportFailure(new OwnerKey(ownerGeneration, ownerHash), requestSequence, key.sessionId, terminalOutcome.reason);
                                return;
                            }
                            if (ownerHash != null && !StringsKt.isBlank(ownerHash) && ownerGeneration > 0L) {
                                tunnelVpnService5.reportFailure(new OwnerKey(ownerGeneration, ownerHash), requestSequence, key.sessionId, "service_unavailable");
                            }
                            return;
                        }
                        // While dialing is blocked, requests are rejected with service_unavailable
                        // before any key or generation changes.
                        if (tunnelVpnService5.dialBlocked) {
                            TunnelVpnService.reject(96, ownerGeneration, connectAnswer, null, tunnelVpnService5, requestSequence, ownerHash, "service_unavailable");
                            return;
                        }
                        // activeKey is set before submission, so a duplicate request arriving
                        // meanwhile is ignored by the equality check above. The generation is
                        // incremented, and the new value is passed to DialTask.
                        tunnelVpnService5.activeKey = key;
                        long scheduledGeneration = tunnelVpnService5.generation += 1L;
                        tunnelVpnService5.onDialScheduled(key, serverName);
                        try {
                            ExecutorService executorService = tunnelVpnService5.sessionIoExecutor;
                            executorService.submit(new DialTask(tunnelVpnService5, scheduledGeneration, key, connectAnswer, ownerHash, ownerGeneration, requestSequence, configForConnectFailure, serverName, json, dialRole, dialAddress));
                        } catch (RejectedExecutionException e) {
                            // activeKey is cleared only if it still holds this key, so a newer
                            // request recorded in the meantime is kept.
                            if (Objects.equals(tunnelVpnService5.activeKey, key)) {
                                tunnelVpnService5.activeKey = null;
                            }
                            LogTree logger = Logs.logger;
                            logger.tag(TunnelVpnService.TAG);
                            logger.error(e, "[lifecycle] connect validation rejected");
                            TunnelVpnService.reject(96, ownerGeneration, connectAnswer, null, tunnelVpnService5, requestSequence, ownerHash, "service_unavailable");
                        }
                        return;
                    }
                    case 2: {
                        // Disconnect request from a client.
                        Bundle data = msg.getData();
                        // Each read tolerates a null bundle. A missing user_initiated flag counts
                        // as not user-initiated.
                        boolean userInitiated = data != null ? data.getBoolean("user_initiated", false) : false;
                        Bundle data1 = msg.getData();
                        String disconnectOwnerHash = data1 != null ? data1.getString("owner_hash") : null;
                        long ownerGeneration = -1L;
                        Bundle data2 = msg.getData();
                        if (data2 != null) {
                            ownerGeneration = data2.getLong("owner_generation", -1L);
                        }
                        OwnerKey incomingOwner;
                        // An owner is formed only from a non-blank hash with a positive
                        // generation. Otherwise the owner check below is skipped.
                        if (disconnectOwnerHash != null && !StringsKt.isBlank(disconnectOwnerHash) && ownerGeneration > 0L) {
                            incomingOwner = new OwnerKey(ownerGeneration, disconnectOwnerHash);
                        } else {
                            incomingOwner = null;
                        }
                        OwnerKey currentOwner = ((TunnelVpnService) this.owner).lastOwner;
                        // A different owner is accepted only for a user-initiated request with the
                        // same hash and a higher generation. For example, with current (h,3), a
                        // user request from (h,4) passes, while (h,2), or (h,4) not from the user,
                        // is ignored.
                        if (incomingOwner != null && currentOwner != null && !incomingOwner.equals(currentOwner) && (!userInitiated || !Objects.equals(incomingOwner.owner, currentOwner.owner) || incomingOwner.generation <= currentOwner.generation)) {
                            LogTree logger = Logs.logger;
                            logger.tag(TunnelVpnService.TAG);
                            logger.info("[lifecycle] stale owner disconnect ignored");
                            return;
                        }
                        Bundle data3 = msg.getData();
                        String incomingSessionId = data3 != null ? data3.getString("session_id") : null;
                        String currentSessionId = ((TunnelVpnService) this.owner).sessionId;
                        // With no current session, any incoming session id is ignored. With a
                        // current session, the ids must be equal, so an absent incoming id is
                        // ignored too.
                        if (currentSessionId == null ? incomingSessionId != null : !Objects.equals(incomingSessionId, currentSessionId)) {
                            LogTree logger = Logs.logger;
                            logger.tag(TunnelVpnService.TAG);
                            logger.info("[lifecycle] stale session disconnect ignored");
                            return;
                        }
                        if (userInitiated) {
                            TunnelVpnService tunnelVpnService = (TunnelVpnService) this.owner;
                            long currentFenceGeneration = tunnelVpnService.disconnectFence;
                            OwnerKey lastOwner = tunnelVpnService.lastOwner;
                            // The fence only grows. For example, with fence 2, incoming generation
                            // 5 and last owner generation 3, it becomes max(2, max(5, 4)) = 5.
                            tunnelVpnService.disconnectFence = Math.max(currentFenceGeneration, Math.max(ownerGeneration, (lastOwner != null ? lastOwner.generation : 0L) + 1L));
                            TunnelVpnService.transition$default((TunnelVpnService) this.owner, true, null, null, false, incomingOwner, 14);
                            return;
                        }
                        Bundle data4 = msg.getData();
                        String terminalError = data4 != null ? data4.getString("terminal_error") : null;
                        // A terminal error selects the ERROR state and passes true for the error
                        // flag. Otherwise the tunnel ends as DISCONNECTED.
                        TunnelState2 terminalState = terminalError == null ? TunnelState2.DISCONNECTED : TunnelState2.ERROR;
                        TunnelVpnService.transition$default((TunnelVpnService) this.owner, false, terminalState, terminalError, terminalError != null, null, 16);
                        return;
                    }
                    case 3: {
                        // Register a client messenger.
                        Messenger peer = msg.replyTo;
                        // A messenger is added only once. A newly registered client is sent the
                        // current state immediately.
                        if (peer != null && !((TunnelVpnService) this.owner).clients.contains(peer)) {
                            ((TunnelVpnService) this.owner).clients.add(peer);
                            ((TunnelVpnService) this.owner).sendState(peer);
                        }
                        return;
                    }
                    case 4: {
                        // Unregister a client messenger.
                        Messenger peer2 = msg.replyTo;
                        if (peer2 != null) {
                            ((TunnelVpnService) this.owner).clients.remove(peer2);
                        }
                        TunnelVpnService tunnelVpnService10 = (TunnelVpnService) this.owner;
                        // Shutdown continues only once the service is shutting down, disconnected
                        // and has no clients left. The watchdog is posted to the service handler
                        // rather than run inline.
                        if (tunnelVpnService10.shuttingDown && tunnelVpnService10.state == TunnelState2.DISCONNECTED && tunnelVpnService10.clients.isEmpty()) {
                            TunnelVpnService tunnelVpnService11 = (TunnelVpnService) this.owner;
                            tunnelVpnService11.handler.post(new TunnelWatchdog(tunnelVpnService11, 6));
                        }
                        return;
                    }
                    case 5: {
                        // Owner invalidation.
                        TunnelVpnService tunnelVpnService6 = (TunnelVpnService) this.owner;
                        Bundle bundle11 = msg.getData();
                        String ownerHash2 = bundle11 != null ? bundle11.getString("owner_hash") : null;
                        Bundle bundle12 = msg.getData();
                        long ownerGeneration2 = bundle12 != null ? bundle12.getLong("owner_generation", -1L) : -1L;
                        Bundle bundle13 = msg.getData();
                        // Every field defaults to -1 or null when absent. invalidated receives
                        // them as they are.
                        long fenceGeneration2 = bundle13 != null ? bundle13.getLong("invalidation_fence_generation", -1L) : -1L;
                        Bundle bundle14 = msg.getData();
                        String telemetryOwnerHash = bundle14 != null ? bundle14.getString("telemetry_owner_hash") : null;
                        Bundle bundle15 = msg.getData();
                        long telemetryOwnerGeneration = bundle15 != null ? bundle15.getLong("telemetry_owner_generation", -1L) : -1L;
                        tunnelVpnService6.invalidated(ownerHash2, ownerGeneration2, fenceGeneration2, telemetryOwnerHash, telemetryOwnerGeneration);
                        return;
                    }
                    case 6: {
                        // Diagnostics consent change.
                        Context tunnelVpnService7 = (TunnelVpnService) this.owner;
                        // A missing flag counts as enabled. commit writes synchronously, so the
                        // preference is stored before this message returns.
                        boolean enabled = msg.getData().getBoolean("diagnostics_enabled", true);
                        tunnelVpnService7.getSharedPreferences("aegis_diagnostics", 0).edit().putBoolean("aegis_diagnostics_enabled", enabled).commit();
                        // ResidentialTelemetryStore.setConsent(tunnelVpnService7, enabled): the residential telemetry store is not built
                        return;
                    }
                    case 17: {
                        // Cancel a pending connect request.
                        Bundle data = msg.getData();
                        String ownerHash = data.getString("owner_hash");
                        long ownerGeneration = data.getLong("owner_generation", -1L);
                        long rawSequence = data.getLong("request_sequence", -1L);
                        Long requestSequence = rawSequence <= 0L ? null : rawSequence;
                        String sessionId = data.getString("session_id");
                        // The active dial is cancelled only when all four key fields match,
                        // session id included. Cancelling bumps the generation and clears
                        // activeKey.
                        ConnectKey key = new ConnectKey(ownerHash, ownerGeneration, requestSequence, sessionId);
                        if (Objects.equals(((TunnelVpnService) this.owner).activeKey, key)) {
                            TunnelVpnService tunnelVpnService = (TunnelVpnService) this.owner;
                            tunnelVpnService.generation += 1L;
                            tunnelVpnService.activeKey = null;
                        }
                        // Without a positive sequence, none of the slots is cleared. Each slot is
                        // cleared only when its stored sequence equals this one.
                        if (requestSequence != null) {
                            PendingSlot fleetSlot = ((TunnelVpnService) this.owner).fleetSlot;
                            if (Objects.equals(fleetSlot != null ? (Long) fleetSlot.requestSequence : null, requestSequence)) {
                                ((TunnelVpnService) this.owner).clearFleetSlot();
                            }
                        }
                        if (requestSequence != null) {
                            PendingSlot carrierSlot = ((TunnelVpnService) this.owner).carrierSlot;
                            if (Objects.equals(carrierSlot != null ? (Long) carrierSlot.requestSequence : null, requestSequence)) {
                                ((TunnelVpnService) this.owner).clearCarrierSlot();
                            }
                        }
                        if (requestSequence != null && ((TunnelVpnService) this.owner).pendingRegistry.holds(requestSequence)) {
                            ((TunnelVpnService) this.owner).clearResidentialSlot();
                        }
                        return;
                    }
                    case 20: {
                        // Carrier offer request from a client.
                        Bundle data = msg.getData();
                        if (data == null) {
                            data = msg.peekData();
                        }
                        CarrierRequest request;
                        String serverId;
                        byte[] token;
                        int authPort;
                        // The offer needs a server id, a token of exactly 139 bytes, and an auth
                        // port from 0 to 65535. Anything else leaves request null.
                        if (data != null && (serverId = data.getString("carrier_msg_server_id")) != null
                                && (token = data.getByteArray("carrier_msg_token")) != null
                                && token.length == 139 && (authPort = data.getInt("carrier_msg_auth_port", 0)) >= 0
                                && authPort < 65536) {
                            int caps = data.getInt("carrier_msg_caps", 0);
                            // The token is copied here, and again when the Token is built, so
                            // later changes to the bundle's array do not reach the request or the
                            // carrier.
                            byte[] tokenCopy = Arrays.copyOf(token, token.length);
                            request = new CarrierRequest(serverId, tokenCopy, authPort, caps);
                        } else {
                            request = null;
                        }
                        CarrierController carrier = ((TunnelVpnService) this.owner).carrier;
                        String sessionId4 = msg.getData().getString("session_id");
                        Messenger peer = msg.replyTo;
                        // An offer goes to the carrier only for the current session while
                        // connected and not switching. Every other case posts a rejection with
                        // NOT_APPLICABLE to the replying messenger.
                        if (request != null && carrier != null && sessionId4 != null && sessionId4.equals(((TunnelVpnService) this.owner).sessionId)) {
                            TunnelVpnService tunnelVpnService9 = (TunnelVpnService) this.owner;
                            if (tunnelVpnService9.state == TunnelState2.CONNECTED && !tunnelVpnService9.switching) {
                                byte[] bArr = request.token;
                                Token offerToken = new Token(Arrays.copyOf(bArr, bArr.length), request.authPort, request.caps);
                                carrier.offer(offerToken, request.serverId, sessionId4, peer);
                                return;
                            }
                        }
                        TunnelVpnService tunnelVpnService8 = (TunnelVpnService) this.owner;
                        ProbeResult rejectedAtom2 = ProbeResult.NOT_APPLICABLE;
                        tunnelVpnService8.handler.post(new CarrierRejection(tunnelVpnService8, sessionId4, carrier, rejectedAtom2, peer, 1));
                        return;
                    }
                    default: {
                        // Handler's default handleMessage does nothing, so unknown what values on
                        // the service side are ignored.
                        super.handleMessage(msg);
                        return;
                    }
                }
            }
        }
    }
}
