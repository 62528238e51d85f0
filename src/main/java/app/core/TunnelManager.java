/*
 * Keeps the client side of the tunnel service: connect, dialResidential and stop turn requests
 * into Messages to the bound service, and the service's replies come back through the handler
 * behind emitResidentialTelemetry. Those replies are applied through acceptsBundle, applyState and
 * the other handler-facing methods. Every connect passes through beginConnect, which bumps
 * generation, requestSequence and the fence counter together, so answers, backoffs and jobs
 * started for an older request can tell they are stale. One MutableStateFlow, scheduleDial, holds
 * the app state and is also exposed as state, agent and connectionState and through several
 * getters. The residential replay ladder and fleet placement hang off the same connect path.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.SystemClock;

import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.concurrent.atomic.AtomicLong;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.channels.BufferOverflow;

/**
 * The tunnel client the app's screens, jobs and MainActivity share (callers also name it
 * TunnelController, VpnController, ConnectionController). It starts and binds TunnelVpnService in
 * its :tunnel process, registers a Messenger on TunnelMessageHandler kind 1, sends CONNECT (MSG 1)
 * and DISCONNECT (MSG 2), and keeps what the service reports: the connection state, the traffic
 * counters and the outbound split. The entitlement gate is the caller's (TunnelActivator): connect
 * is only reached past it.
 */
public final class TunnelManager implements ProbedTunnel {
    public final Context context;
    /**
     * Main-looper handler: runTask, submit, the replay backoff and fleet placement all post onto
     * it, so their work runs in order on the main thread.
     */
    public final Handler mainHandler;
    /** The replyTo of every message: the service's answers land in TunnelMessageHandler kind 1. */
    public final Messenger emitResidentialTelemetry;
    /** The service's Messenger while bound; serviceMessenger is the same, under DisconnectSender's name. */
    public Messenger messenger;
    /**
     * Always written together with messenger by setMessenger, so the two never differ.
     */
    public Messenger serviceMessenger;

    /** The app's connection state (ConnectionState), as the screens read it; also read as agent. */
    public final MutableStateFlow scheduleDial = StateFlowFactory.create(ConnectingState3.INSTANCE);
    /** The same state under DisconnectSender's name. */
    @SuppressWarnings("unchecked")
    public final MutableStateFlow<ConnectionState> state = scheduleDial;
    /** The last state the service reported, before the client applied it. */
    public final MutableStateFlow stateFlow = StateFlowFactory.create(ConnectingState3.INSTANCE);
    /** The running session's counters (TrafficCounters), null before the first sample. */
    public final MutableStateFlow isRequestCurrent = StateFlowFactory.create(null);
    /** The running session's outbound split (OutboundTraffic); the empty sample (no time) while none. */
    public final MutableStateFlow trafficState = StateFlowFactory.create(new OutboundTraffic());
    /** The request id of the connect the service has not yet answered. */
    public final MutableStateFlow pendingDialId = StateFlowFactory.create(null);
    /** Each traffic sample as it arrives. */
    public final Emitter events = new Emitter();
    /** The service's lifecycle notices (MSG 13). */
    public final Emitter checkExitHealth = new Emitter();
    /** Usage statistics events: session start, ticks, final traffic. */
    public final Emitter statistics = new Emitter();
    /** Runs the residential direct-v6 offers (MSG 19) off the main thread. */
    public final CoroutineScope getActiveServer;
    public final Handler emitDialTelemetry;

    /**
     * Flags the handler reads. finishResearch stops beginSession, which also carries the
     * path-quality preferences once attachPathQuality sets them. carrierLane.reset() also cancels
     * the lane's job once attachCarrierLane has set onReset.
     */
    public final Run clearPendingDial = new Run();
    public final Run beginSession = new Run();
    public final Run isConnectedTo = new Run();
    public final Run carrierLane = new Run();
    /**
     * held decides release(): while held, a manual switch's release is rejected. The connected
     * edge clears it through update(false).
     */
    public final Guard ownerGuard = new Guard();
    /**
     * beginConnect and stop increment the fence, so any work that captured an older value fails
     * isCurrent. dialToken, currentFence() and the versioned fence all wrap this same counter.
     */
    public final Fence fenceCounter = new Fence();
    /**
     * On the connected edge, pending is set to the new session's identity.
     */
    public final PendingStatusBuffer buildDialRequest = new PendingStatusBuffer();

    /**
     * Set by beginConnect and cleared on the connected edge and by stop, cancelActivation,
     * resetPending and, once connected, lifecycleReader. hasPendingConnection tests it together
     * with queuedConnect.
     */
    public PendingTunnelConnect pendingDial;
    /** The residential backing: none in this build. */
    public ActiveConnection clearResidentialState;
    public ActiveTunnel activeTunnel;
    public boolean paused;
    /** A teardown the user started is in progress. */
    public boolean invalidated;
    public int socksPort = 1080;
    /**
     * Incremented once per connect in beginConnect; currentGeneration returns it.
     */
    public long generation;
    /**
     * Written by applyState only when recordError is true, and cleared by beginConnect, so it
     * holds the error of the latest recorded transition.
     */
    public String lastError;

    /**
     * Each connect takes the next value, so the first connect is 1. A reply whose request_sequence
     * is positive and differs from this value counts as an older request's in acceptsBundle.
     * beginTransitionWithDefaults can also set it directly.
     */
    private long requestSequence;
    /**
     * Elapsed-realtime stamp taken on entering ConnectedState, and 0 in any other state, which
     * makes uptimeMs return 0.
     */
    private long connectedAtElapsed;
    /**
     * True once bindService accepted; only onTeardownFinished clears it, so startAndSend never
     * binds twice.
     */
    private boolean bound;
    /**
     * A CONNECT waiting for the binding. onServiceConnected sends it after registering, and stop
     * and resetPending drop it.
     */
    private Message queuedConnect;
    private ServerConfig server;
    /**
     * Starts empty; connect turns a null name into an empty one before beginConnect stores it.
     */
    private String serverName = "";
    /** The config of the last connect, for a restart on the same server. */
    private String lastConfigJson;
    /** The owner of the last connect (null: none), which a restart keeps. */
    private CacheKey owner;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The order matters. The messenger is set first so send can reach the service, then
            // register (code 3) goes out with replyTo, and only then the queued CONNECT, so the
            // service knows where to answer before it is asked to connect.
            setMessenger(new Messenger(binder));
            Message register = Message.obtain(null, 3);
            register.replyTo = emitResidentialTelemetry;
            send(register);
            Message connect = queuedConnect;
            // Cleared before sending, so a queued CONNECT is delivered at most once even if the
            // service connects again later.
            queuedConnect = null;
            if (connect != null) {
                send(connect);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the messenger is cleared and bound stays true. A new connect then queues its
            // message, and the still-registered BIND_AUTO_CREATE binding delivers it when the
            // system reconnects the service.
            setMessenger(null);
        }
    };

    public TunnelManager(Context context) {
        this.context = context;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.emitDialTelemetry = mainHandler;
        // The reply handler runs on the main looper, so service replies are applied one at a time
        // on the main thread.
        this.emitResidentialTelemetry = new Messenger(new TunnelMessageHandler(this, Looper.getMainLooper(), 1));
        // The SupervisorJob keeps one failing child in this IO scope from cancelling the others.
        this.getActiveServer = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    }

    /**
     * The single writer of both messenger fields; every path that loses the service (disconnect, a
     * failed send, teardown) passes through here.
     */
    private void setMessenger(Messenger bound) {
        messenger = bound;
        serviceMessenger = bound;
    }

    // ---- the lead's members

    @SuppressWarnings("unchecked")
    public StateFlow<ConnectionState> getState() {
        // A read-only view of scheduleDial, so callers cannot publish states themselves; the cast
        // is needed because scheduleDial is declared raw.
        return (StateFlow<ConnectionState>) FlowKt.asStateFlow(scheduleDial);
    }

    /** The traffic counters of the running session (TrafficCounters). */
    public StateFlow getTraffic() {
        return FlowKt.asStateFlow(isRequestCurrent);
    }

    public long currentGeneration() {
        return generation;
    }

    /** How long the current session has been connected, 0 when not connected. */
    public long uptimeMs() {
        // For example, 5 000 ms after connectedAtElapsed this yields 5000; any other state, or a
        // stamp of 0, yields 0.
        return scheduleDial.getValue() instanceof ConnectedState && connectedAtElapsed > 0L ? SystemClock.elapsedRealtime() - connectedAtElapsed : 0L;
    }

    /**
     * Connects to {@code server}: starts and binds the VPN service, registers, and sends CONNECT
     * with the config. The state goes to connecting; the service's messages move it on.
     */
    public void connect(ServerConfig server, String configJson, String serverName) {
        // Reuses the owner stored by the previous connect, so restart and failover keep that owner
        // unless a caller passes a new one.
        connect(server, configJson, serverName, owner);
    }

    /** connect for {@code owner} (the signed-in account and its sign-in generation): the service fences the session by it. */
    public void connect(ServerConfig server, String configJson, String serverName, CacheKey owner) {
        // The owner is stored before beginConnect, which reads it for the pending dial and the new
        // ActiveConnection.
        this.owner = owner;
        // The returned sequence goes into the bundle, so acceptsBundle can match the service's
        // replies to this request.
        long sequence = beginConnect(server, serverName == null ? "" : serverName, configJson, null);

        Message connect = Message.obtain(null, 1);
        Bundle data = new Bundle();
        data.putString("config_json", configJson);
        data.putString("persisted_config_json", configJson);
        // Reads the field, not the parameter, so the null-to-empty name that beginConnect stored
        // is what goes out.
        data.putString("server_name", this.serverName);
        data.putLong("request_sequence", sequence);
        // Without an owner the owner keys are absent; the owner id leaves only as
        // OwnerHashes.hashOwner's result.
        if (owner != null) {
            data.putString("owner_hash", OwnerHashes.hashOwner(owner.ownerId));
            data.putLong("owner_generation", owner.generation);
        }
        data.putBoolean("is_residential", false);
        CarrierBundles.put(data, server); // The server's carrier endpoint
        connect.setData(data);
        connect.replyTo = emitResidentialTelemetry;

        // When placeFleet takes the connect, it sends the message itself once the lease is placed;
        // otherwise it goes out now. Either way the state is already connecting.
        if (!placeFleet(server, connect, sequence)) { // A fleet lease's material goes with it
            startAndSend(connect);
        }
    }

    /** A new connect (a residential dial's answer, or null): fences the older one and goes to connecting. */
    private long beginConnect(ServerConfig server, String serverName, String configJson, DialResult answer) {
        this.server = server;
        this.serverName = serverName;
        this.lastConfigJson = configJson;
        // generation, the fence and the sequence move together. For example, after two connects
        // requestSequence is 2, and a reply tagged 1 is an older request's.
        generation++;
        fenceCounter.counter.incrementAndGet();
        long sequence = ++requestSequence;
        activeConnection = connectionTo(server, sequence);
        invalidated = false;
        lastError = null;
        // Bumps replayEpoch, so a replay backoff in flight no longer runs. It also records the
        // residential owner for an answer, or clears it for a plain connect.
        residentialDialed(answer);
        // Any earlier fleet lease is given back before this request may take another.
        releaseFleet();
        // A residential answer carries its telemetry session reference and no owner; a plain
        // connect carries the stored owner instead.
        pendingDial = new PendingTunnelConnect(sequence, answer == null ? null : answer.telemetrySessionRef, answer == null ? owner : null);
        pendingDialId.setValue(sequence);
        // recordError is true with a null error, so this also leaves lastError null while the
        // state moves to ReconnectingStatus.
        applyState(ReconnectingStatus.INSTANCE, null, this.serverName, true);
        // Stamps connectStartMs, so the attempt's latency is measured when applyState next
        // publishes Connected or Disconnecting.
        recordConnectStart(server);
        return sequence;
    }

    /** Starts the service and sends it a CONNECT, or queues it until the service is bound. */
    private void startAndSend(Message connect) {
        Intent intent = new Intent(context, TunnelVpnService.class);
        // startService comes before binding, so the service keeps running on its own and not only
        // while bound.
        context.startService(intent);
        if (messenger != null) {
            send(connect);
        } else {
            // Only the latest CONNECT is kept; an earlier one still waiting for the binding is
            // replaced.
            queuedConnect = connect;
            if (!bound) {
                // If bindService returns false, bound stays false and the next call tries to bind
                // again.
                bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
            }
        }
    }

    // A residential dial's answer goes to the service
    /**
     * Connects through the residential exit a dial answered (ResidentialDialCoroutine): CONNECT (MSG 1) with the
     * exit's config and the residential keys the service reads (ResidentialDialBundle), as connect does for a
     * catalog server. The credential of the answer goes with it. Returns the request sequence (the picker's
     * session, which StateTask kind 1 cancels).
     */
    public long dialResidential(DialResult answer) {
        String configJson = ResidentialDialBundle.configJson(answer.config);
        long sequence = beginConnect(answer.config, answer.config.name, configJson, answer);

        Message connect = Message.obtain(null, 1);
        // The bundle carries the same sequence as the state change above. No fleet placement is
        // tried here, so the CONNECT goes straight to startAndSend.
        connect.setData(ResidentialDialBundle.build(context, answer, configJson, sequence));
        connect.replyTo = emitResidentialTelemetry;
        startAndSend(connect);
        return sequence;
    }

    /** Runs a task of the tunnel client now, on the caller's (main) thread: the picker's cancel (StateTask kind 1). */
    public void execute(Clock3 task) {
        // Runs synchronously on the caller's thread; submit is the variant that defers to the main
        // looper.
        task.now();
    }

    /** The user's disconnect: DISCONNECT (MSG 2, user_initiated) for the current session. */
    public void stop() {
        connectStartMs = 0L; // The user's stop ends the attempt
        recordDiagnostic(DiagnosticEvent.TunnelStop.INSTANCE);
        // Everything the attempt left behind is dropped before the service is told: the replay
        // owner, the fleet lease, the queued and pending connects, and the fence, so late work
        // from that attempt finds itself stale.
        residentialDialed(null);
        releaseFleet();
        queuedConnect = null;
        pendingDial = null;
        pendingDialId.setValue(null);
        fenceCounter.counter.incrementAndGet();
        // The state is read before any change, so the session id and the ConnectingState3 check
        // refer to the state the user stopped from.
        Object state = scheduleDial.getValue();
        if (messenger == null) {
            applyState(ConnectingState3.INSTANCE, null, serverName, true);
            onTeardownFinished();
            return;
        }
        // Marks the teardown as the user's until onTeardownFinished clears it.
        invalidated = true;
        Message disconnect = Message.obtain(null, 2);
        Bundle data = new Bundle();
        data.putBoolean("user_initiated", true);
        // session_id is included only when the current state is a ConnectedState with a non-null
        // id.
        if (state instanceof ConnectedState && ((ConnectedState) state).sessionId != null) {
            data.putString("session_id", ((ConnectedState) state).sessionId);
        }
        disconnect.setData(data);
        send(disconnect);
        // The state does not move when it is already ConnectingState3, the state the manager
        // starts in; any other state goes to DisconnectingStatus until the service reports.
        if (!(state instanceof ConnectingState3)) {
            applyState(DisconnectingStatus.INSTANCE, null, serverName, true);
        }
    }

    /**
     * The owner of the last connect signs out: OWNER INVALIDATION (MSG 5) with its hash and generation, and the
     * generation above it as the fence, so that the service ends a session of that owner.
     */
    public void invalidateOwner() {
        CacheKey signedOut = owner;
        // owner is cleared even when nothing is sent, so later three-argument connects and
        // restarts go out without an owner.
        owner = null;
        if (signedOut == null || messenger == null) {
            return;
        }
        Message invalidation = Message.obtain(null, 5);
        Bundle data = new Bundle();
        data.putString("owner_hash", OwnerHashes.hashOwner(signedOut.ownerId));
        data.putLong("owner_generation", signedOut.generation);
        // For example, a signed-out generation of 7 sends owner_generation 7 and
        // invalidation_fence_generation 8.
        data.putLong("invalidation_fence_generation", signedOut.generation + 1L);
        invalidation.setData(data);
        send(invalidation);
    }

    // ---- what HealthMonitor calls (ProbedTunnel)

    /** The outbound split the service last reported (MSG 12); the empty sample while none. */
    @Override
    public StateFlow<OutboundTraffic> getEgressActivity() {
        return FlowKt.asStateFlow(trafficState);
    }

    /**
     * Whether the service still answers: its Messenger is bound and the binder behind it (the
     * :tunnel process that runs the engines) is alive and answers a ping. Blocking.
     */
    @Override
    public boolean probeLocalEngine() {
        Messenger target = messenger;
        // pingBinder returns false once the hosting process has died, so a missing messenger and a
        // dead binder both count as not answering.
        return target != null && target.getBinder().pingBinder();
    }

    /** Connects again to the last connect's server with the last connect's config. */
    @Override
    public void restartCurrentTunnel() {
        ServerConfig current = server;
        String config = lastConfigJson;
        Logs.logger.tag("Aegis.Tunnel");
        // Needs both an earlier server and its config; before the first connect it only logs.
        if (current == null || config == null) {
            Logs.logger.info("restart: no earlier connect to restart");
            return;
        }
        Logs.logger.info("restart: reconnecting to %s", serverName);
        recordDiagnostic(DiagnosticEvent.ReconnectRequested.INSTANCE);
        // Goes through the three-argument connect, so it keeps the stored owner and bumps the
        // sequence and fence like any new connect.
        connect(current, config, serverName);
    }

    /** No alternate handshake profile exists for a server in this build, so the session is left as it is. */
    @Override
    public void retryWithAlternateHandshake(ConnectedState session) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("alternate handshake: none for %s, not retrying", session.serverName);
    }

    /** The server of the connected session, or null when not connected. */
    @Override
    public ServerConfig currentServer() {
        // The server field already points at a new target while a connect is in flight, so it is
        // reported only once the state is connected.
        return scheduleDial.getValue() instanceof ConnectedState ? server : null;
    }

    /** The connected session's endpoint as host:port, or null when not connected. */
    @Override
    public String currentEndpoint() {
        ServerConfig current = currentServer();
        // For example, address A and port 443 give "A:443".
        return current != null ? current.address + ":" + current.port : null;
    }

    // What the first commit's ReleaseDecision (the updater's release of a tunnel it owns) and the
    // UpdateCoroutine it launches call. No first-commit file starts a tunnel for the updater (the licence gate), so the
    // owner guard's expectations stay unset and every release request is stale.
    /** A dial is in progress; a release that fences the automatic transition ends it. */
    public boolean dialing;

    /** The owner guard's record of the updater's transition (its id, generation and owner) and where its release stands. */
    public static class ReleaseExpectations {
        public final Object lock = new Object();
        public Long expectedTransition;
        public Long expectedGeneration;
        public CacheKey expectedOwner;
        public ReleaseState releaseState;

        /** The updater's transition is no longer expected: the user took the tunnel over. */
        public void clearExpectations() {
            // Resets all four fields to null, returning the guard to holding no expectation.
            expectedTransition = null;
            expectedGeneration = null;
            expectedOwner = null;
            releaseState = null;
        }
    }

    /** The sequence the next request of {@code owner} would get (one counter serves every owner). */
    public long nextSequence(CacheKey owner) {
        // owner is not consulted. The result is requestSequence + 1, for example 5 after four
        // connects, and nothing reserves it, so a connect made in between takes that number.
        return requestSequence + 1L;
    }

    /**
     * The release begins for {@code owner} under {@code sequence}: answers to older requests are stale, and the running
     * session is torn down, not as the user's stop (DisconnectSender).
     */
    public static void beginTransitionWithDefaults(TunnelManager manager, CacheKey owner, long sequence, String sessionId,
                                                   boolean userInitiated, int mask) {
        // The sequence is written directly, so acceptsBundle treats replies tagged with any other
        // positive sequence as stale from now on; generation and the fence are left untouched.
        manager.requestSequence = sequence;
        if (owner != null) {
            Object state = manager.scheduleDial.getValue();
            // While connected, the live session id wins over the one passed in.
            String running = state instanceof ConnectedState ? ((ConnectedState) state).sessionId : sessionId;
            // DisconnectSender is invoked with the IO scope and a null continuation; a null owner
            // skips the teardown entirely.
            new DisconnectSender(manager, owner, running, "updater release", null).invoke(manager.getActiveServer, null);
        }
    }

    /** Whether the service can still answer for the owner after a release (UpdateCoroutine). */
    public final Reachability ensureReachable = new Reachability();

    public final class Reachability {
        /** The service is bound and {@code owner} is still the owner the tunnel connects for. */
        public boolean evaluate(CacheKey owner) {
            // isConnectedTo compares with the owner that connect stores, so after invalidateOwner
            // no owner is reachable.
            return messenger != null && isConnectedTo(owner);
        }
    }

    /** After a release, the service is asked for its state again while it is reachable, so the app's state follows it. */
    public static void loadTunnelGeneration(TunnelManager manager, boolean reachable) {
        if (reachable) {
            // refreshState sends register (code 3) again, and its answer arrives through the reply
            // messenger.
            refreshState(manager);
        }
    }

    // ---- what TunnelMessageHandler kind 1 calls

    /**
     * Whether a service bundle may touch the state: with no connect of ours pending or running, only
     * a terminal state (the service's end) is taken.
     */
    public boolean acceptsBundle(Bundle bundle, boolean terminal) {
        if (bundle == null) {
            return false;
        }
        // -1 is the default when the key is missing; any value not above 0 is treated like news
        // about the current request.
        long sequence = bundle.getLong("request_sequence", -1L);
        // For example, with requestSequence 5, a bundle tagged 4 counts only if terminal while not
        // connected, while one tagged 5, 0 or none always counts.
        if (sequence > 0L && sequence != requestSequence) {
            // An older request's news; only its end still counts.
            return terminal && !(scheduleDial.getValue() instanceof ConnectedState);
        }
        return true;
    }

    /** Publishes {@code next} as the app's state and keeps what goes with it. */
    public void applyState(ConnectionState next, String error, String name, boolean recordError) {
        if (next instanceof ConnectedState) {
            // Stamped only on the edge into ConnectedState; a repeated Connected keeps the first
            // stamp, so uptime is not reset.
            if (!(scheduleDial.getValue() instanceof ConnectedState)) {
                connectedAtElapsed = SystemClock.elapsedRealtime();
            }
        } else {
            connectedAtElapsed = 0L;
            // Counters and the outbound split are reset only on ConnectingState3 and
            // DisconnectingState, so other non-connected states keep the last sample.
            if (next instanceof ConnectingState3 || next instanceof DisconnectingState) {
                isRequestCurrent.setValue(null);
                trafficState.setValue(new OutboundTraffic());
            }
        }
        if (recordError) {
            lastError = error;
        }
        // The diagnostic is recorded before the new value is published, so it precedes what
        // collectors see.
        recordConnectEnd(next, error);
        scheduleDial.setValue(next);
    }

    public static void applyState$default(TunnelManager manager, ConnectionState next, String error, boolean recordError, int mask) {
        // mask is not read; the stored server name is passed in place of an argument.
        manager.applyState(next, error, manager.serverName, recordError);
    }

    /** The app's state moves to {@code next} (DisconnectSender's name for applyState$default). */
    public static void residentialFailed$default(TunnelManager manager, ConnectionState next, String error, boolean recordError, int mask) {
        applyState$default(manager, next, error, recordError, mask);
    }

    /** The connected edge: the pending connect is done; the carrier lane starts for the server when it may. */
    public void onTunnelConnected(boolean restored) {
        pendingDial = null;
        // Clearing held lets a later manual switch's release() return Released.
        ownerGuard.update(false); // Nothing is pending now, so a manual switch may release the session
        // The session's start is buffered (TunnelMessageHandler MSG 11 sends its ticks while it is) and recorded
        Object state = scheduleDial.getValue();
        // A session start is recorded only for a ConnectedState that has a session id, and its
        // counters start from the zero sample.
        if (state instanceof ConnectedState && ((ConnectedState) state).sessionId != null) {
            SessionIdentity session = new SessionIdentity(((ConnectedState) state).startMs, ((ConnectedState) state).sessionId);
            buildDialRequest.pending = session;
            dispatchEvent(new SessionStartEvent(session, new TrafficCounters()));
        }
        // A connect that completes a replay resets the ladder, so the new session's failures count
        // from 0.
        if (residentialReplayActive) { // The replayed session is up, the ladder starts over
            residentialReplayActive = false;
            failureCount = 0;
        }
        CarrierLane lane = this.lane;
        // The lane starts only when one is attached and a server is known.
        if (lane != null && server != null) {
            lane.startCarrierLane(server);
        }
    }

    /** A research run reached the service: research connects are refused, so it ends. */
    public void finishResearch() {
        beginSession.stop();
    }

    public static void cancelActivation(TunnelManager manager) {
        manager.pendingDial = null;
        manager.pendingDialId.setValue(null);
    }

    /** Whether the residential owner of a backing failed: no residential backing in this build. */
    public boolean residentialFailed(CacheKey owner) {
        return false;
    }

    public static boolean hasPendingConnection(TunnelManager manager) {
        // True while a CONNECT waits for the binding or for the service's answer.
        return manager.pendingDial != null || manager.queuedConnect != null;
    }

    /** The request's outcome for the last-session record (previous and new state). */
    public static void lastSessionStore(TunnelManager manager, ConnectionState previous, ConnectionState next, boolean userInitiated,
                                        String error, long sequence) {
        // Only endings in DisconnectingState that the user did not ask for are logged; previous is
        // not read.
        if (next instanceof DisconnectingState && !userInitiated) {
            Logs.logger.tag("Aegis.Tunnel");
            Logs.logger.info("request %d ended with %s", sequence, error);
        }
    }

    public static void connectStartMs(TunnelManager manager, String outcome, int mask) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("connect %s", outcome);
    }

    public void runTask(Runnable task) {
        // Posts the Runnable as it is; the Clock3 overload below goes through submit, which also
        // posts to the main looper.
        mainHandler.post(task);
    }

    public void runTask(Clock3 task) {
        submit(task);
    }

    /** A statistics event (session start, tick, final traffic). */
    public void dispatchEvent(Event2 event) {
        statistics.emit(event);
    }

    public void handleSessionLoss(String reason, String sessionId) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("session %s lost: %s", sessionId, reason);
        // Only a running residential session climbs the replay ladder; other losses are only
        // logged.
        if (activeOwner != null) {
            replayResidential(reason); // A residential session's loss climbs the ladder
        }
    }

    /** The pending connect was answered: nothing more waits on it. */
    public void lifecycleReader() {
        // pendingDial is dropped only once pendingDialId is null and the state is connected.
        if (pendingDialId.getValue() == null && scheduleDial.getValue() instanceof ConnectedState) {
            pendingDial = null;
        }
    }

    public String getExitHost() {
        return server != null ? server.address : null;
    }

    public String getCountryCode() {
        return server != null ? server.countryCode : null;
    }

    /**
     * The session lost its path (a network change, or the local engine or the data plane failed: StateTask): an exit
     * failover. Unless the user ended the tunnel, the routing controller picks the next exit (the failing one marked
     * failed) and the tunnel connects there with the last connect's config; without a routing controller or another
     * exit, the same server again.
     */
    public void failover(String reason) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("failover: %s", reason);
        // Stops when there is no earlier connect, or when the service's last report, stateFlow, is
        // ConnectingState3.
        if (server == null || lastConfigJson == null || stateFlow.getValue() instanceof ConnectingState3) {
            return;
        }
        // The routing controller's pick comes first; with no controller, or no pick from it, the
        // same server is tried again.
        ServerConfig next = intentSelectionService != null ? intentSelectionService.failover() : null;
        if (next == null) {
            next = server;
        }
        // The same server reuses the last config unchanged, while a different one gets configFor.
        // Either way the three-argument connect keeps the stored owner.
        connect(next, next == server ? lastConfigJson : configFor(next), next.name);
    }

    /** The config a connect to {@code target} sends: its own, with the last connect's credential, rules and ad-block choice. */
    @SuppressWarnings("unchecked")
    private String configFor(ServerConfig target) {
        // The target's serialized JSON is combined by keepConnectConfig with lastConfigJson, so
        // the new server inherits the last connect's settings.
        return ConnectConfigKt.keepConnectConfig(lastConfigJson, kotlinx.serialization.json.Json.Default.encodeToString(
                (kotlinx.serialization.KSerializer<ServerConfig>) (Object) ServerConfig.$serializer.INSTANCE, target));
    }

    /** The fence's current value: a change of it between two reads means a newer request or teardown came in. */
    public long currentFence() {
        return fenceCounter.counter.get();
    }

    /** While the tunnel is idle (disconnected or failed), lets the service go: unregister and unbind. */
    public void releaseIdleResources() {
        // Reads stateFlow, the service's last report, not the published state; onTeardownFinished
        // then checks the published one.
        Object state = stateFlow.getValue();
        if (state instanceof ConnectingState3 || state instanceof DisconnectingState) {
            onTeardownFinished();
        }
    }

    /**
     * A teardown the user started is over (the service reported disconnected): let the service go, unless a newer
     * connect (a server switch's dial) has begun since and needs it.
     */
    public void onTeardownFinished() {
        // Cleared first, whatever happens next.
        invalidated = false;
        // If a newer connect has already moved the published state on, the service stays bound for
        // it.
        if (!(scheduleDial.getValue() instanceof ConnectingState3 || scheduleDial.getValue() instanceof DisconnectingState)) {
            return;
        }
        if (bound) {
            // Unregister (code 4) goes out before unbinding, while the messenger can still reach
            // the service.
            Message unregister = Message.obtain(null, 4);
            unregister.replyTo = emitResidentialTelemetry;
            send(unregister);
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // registered, and the catch lets teardown finish.
                context.unbindService(connection);
            } catch (IllegalArgumentException ignored) {
                // Not bound any more.
            }
            // Clearing bound lets the next startAndSend bind again.
            bound = false;
            setMessenger(null);
        }
    }

    private void send(Message message) {
        Messenger target = messenger;
        // With no messenger the message is dropped without notice. After a RemoteException the
        // messenger is forgotten, so the next startAndSend queues its CONNECT instead of sending
        // it.
        if (target == null) {
            return;
        }
        try {
            target.send(message);
        } catch (RemoteException e) {
            Logs.logger.error(e, "IPC send failed");
            setMessenger(null);
        }
    }

    // ---- for the network monitor

    /** The app's state as the reconnect path reads it: the same flow as scheduleDial. */
    public final MutableStateFlow agent = scheduleDial;
    /** Bumped by each network-change reaction; the re-dial or probe it starts checks it is still current. */
    public long stateFence;
    /** A re-dial's jobs, cancelled when a newer network change supersedes them. */
    public Job dialJob;
    public Job routeJob;
    /**
     * The routing controller, set by the component: a network change clears its session lock and
     * failed exits, so the next pick is made for the new network.
     */
    public RoutingController intentSelectionService;
    /** Cancels the connect activation still in flight: the pending dial (cancelActivation(manager)). */
    public final Activation cancelActivation = new Activation();
    /** The backing's preparation: no residential backing is prepared in this build. */
    public final Preparation prepareConnection = new Preparation();
    /** The owner of the connection a user's reconnect dropped. */
    public CacheKey previousOwner;
    /** What dropped connections hand on (DeliveryRunnable). */
    public final Emitter recentItemStore = new Emitter();
    /** Whether the connected session still rides the network it was dialed on; a network change clears it. */
    public volatile boolean active;

    public TunnelManager(Context context, RoutingController routing) {
        // Chains to the main constructor, then sets the routing controller that failover consults.
        this(context);
        this.intentSelectionService = routing;
    }

    /** Runs a task of the tunnel client (StateTask) on the main thread, after what is queued there. */
    public void submit(Clock3 task) {
        // Posts a method reference, so the task runs after what is already queued and its result
        // is discarded.
        mainHandler.post(task::now);
    }

    /** Whether a connect is pending (sent or queued, not yet answered). */
    public boolean hasPendingRequest() {
        return hasPendingConnection(this);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Whether {@code owner} owns the running connection: the owner of the connection's backing while that
     * backing runs.
     */
    public boolean isCurrentOwner(CacheKey owner) {
        ActiveConnection running = clearResidentialState;
        // A missing backing is never the owner; otherwise Objects.equals lets a null owner match a
        // null candidate.
        return running != null && java.util.Objects.equals(running.owner, owner);
    }

    /** Whether {@code owner} is the owner of the last connect (ActionTask kinds 13 and the activation reply). */
    public boolean matchesOwner(CacheKey owner) {
        return java.util.Objects.equals(this.owner, owner);
    }

    /** Asks the bound service for its state again (its answer comes to the reply messenger). */
    public static void refreshState(TunnelManager manager) {
        Message register = Message.obtain(null, 3);
        register.replyTo = manager.emitResidentialTelemetry;
        // Goes through send, so it is dropped when unbound.
        manager.send(register);
    }

    /** The network under the session changed: connects again to the same server with the same config. */
    public void reconnect(String reason) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("reconnect: %s", reason);
        restartCurrentTunnel();
    }

    /** Dials the backing again on its own network, unless a newer network change superseded this one. */
    public void restartDial(ActiveConnection connection, long requestId, long fence) {
        // Both the network-change fence and the request fence must still match. For example, if
        // stateFence was 3 when captured and is now 4, this dial does nothing.
        if (fence != stateFence || !fenceCounter.isCurrent(requestId)) {
            return;
        }
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("restart dial on %s", connection.network);
        restartCurrentTunnel();
    }

    /** The local engine stopped answering under the backing: dials it again. */
    public void handleLocalEngine(ActiveConnection connection, long requestId) {
        if (!fenceCounter.isCurrent(requestId)) {
            return;
        }
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("local engine unavailable: restarting");
        restartCurrentTunnel();
    }

    /** The backing's config (refreshed by its probe) is what the next dial sends. */
    public void applyConfig(String config) {
        // A null config keeps the previous one.
        if (config != null) {
            lastConfigJson = config;
        }
    }

    /** The pending dial ends with {@code outcome}. */
    public static void transitionWithDefaults(TunnelManager manager, String outcome, int mask) {
        // Drops the pending dial first, then logs the outcome; mask is not read.
        cancelActivation(manager);
        connectStartMs(manager, outcome, mask);
    }

    /** Nothing waits on a connect any more. */
    public void resetPending() {
        pendingDial = null;
        // Unlike cancelActivation, this leaves pendingDialId as it is.
        queuedConnect = null;
    }

    public static void setStateWithDefaults(TunnelManager manager, ConnectionState next, String error, boolean recordError, int mask) {
        applyState$default(manager, next, error, recordError, mask);
    }

    /** Sends {@code message} to the service; {@code undelivered} runs when it cannot reach it. */
    public void sendMessage(Message message, Runnable undelivered) {
        // Unlike send, this reports failure: undelivered runs when there is no messenger or the
        // send throws, and after a throw the messenger is forgotten.
        Messenger target = messenger;
        boolean sent = false;
        if (target != null) {
            try {
                target.send(message);
                sent = true;
            } catch (RemoteException e) {
                Logs.logger.error(e, "IPC send failed");
                setMessenger(null);
            }
        }
        if (!sent) {
            undelivered.run();
        }
    }

    public final class Activation {
        public void cancel() {
            cancelActivation(TunnelManager.this);
        }
    }

    public static final class Preparation {
        public boolean isReady() {
            return false;
        }
    }

    // What the first commit's StartTunnelTask calls before its launch (no first-commit file starts it)
    /** A launch needs {@code server} to have an address to dial (resolveServer); without one it fails here. */
    public void ensureReachable(ServerConfig server) {
        // resolveServer returns null for a null server or a missing or empty address, so this
        // throws for exactly those.
        if (resolveServer(server) == null) {
            throw new IllegalArgumentException("no address to dial: " + (server == null ? null : server.name));
        }
    }

    // ---- small holders the handler reads

    /** A run that is active until stopped or closed. */
    public static final class Run {
        /**
         * volatile, so a flag set on one thread is seen on others.
         */
        private volatile boolean active;

        public boolean isActive() {
            return active;
        }

        public void start() {
            active = true;
        }

        public void stop() {
            active = false;
        }

        public void close() {
            active = false;
        }

        public void reset() {
            active = false;
            // onReset is read once into a local, so a concurrent change cannot null it between the
            // check and the run.
            Runnable hook = onReset;
            if (hook != null) {
                hook.run();
            }
        }

        /** What a reset also stops (the carrier lane's job). */
        public volatile Runnable onReset;

        /** The path-quality flags' preferences (beginSession's), null when none are set. */
        public volatile SharedPreferences prefs;
    }

    /** Whether traffic is held while a connection is pending or its residential owner failed. */
    public static final class Guard extends ReleaseExpectations {
        public volatile boolean held;

        public void update(boolean hold) {
            held = hold;
        }

        /** A switch that begins a new session drops what was held for the old one. */
        public void invalidate() {
            held = false;
        }

        /** A manual switch's release of the running session, rejected while traffic is held. */
        public ReleaseReason release() {
            return held ? ReleaseReason.RejectedByRelease : ReleaseReason.Released;
        }

        /** Release for the switch's generation. */
        public ReleaseReason releaseFor(long generation) {
            return release();
        }
    }

    /** The request fence: work carries the value it was started under and checks it is current. */
    public static final class Fence {
        /**
         * AtomicLong, so increments from different threads are never lost.
         */
        public final AtomicLong counter = new AtomicLong();

        public boolean isCurrent(long value) {
            return counter.get() == value;
        }

        /** isCurrent under the dial token's name (PathQualityTask). */
        public boolean matches(long value) {
            return isCurrent(value);
        }
    }

    /** Hands each value to the collectors of {@link #flow}. */
    public static final class Emitter {
        /**
         * Replay 0 with a 64-slot buffer that drops the oldest, so tryEmit never suspends or
         * fails. A slow collector loses the oldest values, and values emitted with no collector
         * are lost.
         */
        private final MutableSharedFlow shared = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);

        public void emit(Object value) {
            shared.tryEmit(value);
        }

        public void post(Object value) {
            // Identical to emit.
            shared.tryEmit(value);
        }

        public SharedFlow flow() {
            return FlowKt.asSharedFlow(shared);
        }
    }

    // What the data-path rotation (PathRotationWatcher, its failure check ActivationCheck) and
    // the queued server selection (ServerSelectAction) call; its fail-closed epoch is dialEpoch, its reconnect startTunnel,
    // its queue submit. No first-commit file starts either.
    /**
     * Whether the rotation's {@code token} is still current: its deadline has not passed, as ActivationCheck checks the
     * same value (isDeadlineCurrent), so both go stale together.
     */
    public boolean matchesToken(long token) {
        // Treats the token as an elapsed-realtime deadline: token 10 000 is current at elapsed 9
        // 500 and not at 10 001.
        return isDeadlineCurrent(token, this);
    }


    /** The state as the server list reads it: the same flow as {@link #getState()}. */
    public StateFlow<ConnectionState> getTunnelState() {
        return getState();
    }

    /** The retry state a server switch clears, so the new server does not inherit the old one's backoff. */
    public final SwitchRetries retryController = new SwitchRetries();
    /** The wall clock a switch is recorded by. */
    public final WallClock clock = new WallClock();
    /** When the user last switched servers (wall-clock ms), 0 before any switch. */
    public long lastSwitchAt;

    /** The server a switch dials for {@code server}: the server itself, none when it has no address to dial. */
    public ServerConfig resolveServer(ServerConfig server) {
        // Returns the same object, not a copy.
        return server == null || server.address == null || server.address.isEmpty() ? null : server;
    }

    public void recordSwitch(long at) {
        lastSwitchAt = at;
        // Resets the retry count, so the new server starts its backoff from 0 attempts.
        retryController.attempts = 0;
    }

    /** Ends the running session before a switch dials another server. */
    public void stopTunnel(String reason) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("stop: %s", reason);
        // Goes through stop, so this is a user-initiated disconnect, fence bump included.
        stop();
    }

    /** The user's server switch: the first commit's SwitchServerAction, for the session {@code sessionId} when given. */
    public void startTunnel(ServerConfig server, boolean forceReplace, boolean skipIfSame, Long sessionId) {
        // Runs synchronously through execute on the caller's thread.
        execute(new SwitchServerAction(sessionId, this, server, forceReplace, skipIfSame));
    }

    /** The dial attempts since the last user choice. */
    public static final class SwitchRetries {
        public int attempts;

        public void reset() {
            attempts = 0;
        }
    }

    public static final class WallClock {
        public long now() {
            return System.currentTimeMillis();
        }
    }

    // What StatsUpdater and TunnelWaitJob read (no first-commit file calls either)
    /** The request fence with a version and a waiter (StatsUpdater bumps it): the same fence as {@link #currentFence()}. */
    public final VersionedFence currentFence = new VersionedFence(fenceCounter);
    /** The results of pending requests, each with its request id (TunnelWaitJob waits for one); nothing emits one. */
    public final MutableSharedFlow<TunnelPendingResult> pendingResults = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.DROP_OLDEST);


    /** The state as the statistics read it: the same flow as {@link #getState()}. */
    public StateFlow<ConnectionState> getSignalControlPlaneDegraded() {
        return getState();
    }

    /** The state whose current value the statistics' refresh reads: the same flow as {@link #getState()}. */
    public StateFlow<ConnectionState> getCancelSupersededRequest() {
        return getState();
    }

    /** The running session's counters as the statistics read them (null before the first sample). */
    @SuppressWarnings("unchecked")
    public final StateFlow<TrafficCounters> hasPendingRequest = (StateFlow<TrafficCounters>) FlowKt.asStateFlow(isRequestCurrent);

    // A connect attempt's events go to the anomaly recorder, whose listener (LambdaAdapter kind 0) tells the
    // connection quality monitor. TunnelConnectTask (left out) records ConnectStart and sets connectStartMs; until it runs,
    // beginConnect does the same.
    /** The anomaly recorder, set by the component. */
    public DiagnosticRecorder diagnosticRecorder;
    /** When the connect in progress began (wall clock), 0 when none is in progress. */
    public long connectStartMs;

    public void attachDiagnostics(DiagnosticRecorder recorder) {
        this.diagnosticRecorder = recorder;
    }

    /** The server of the connect in progress or of the session, null when the tunnel is down (LambdaAdapter kind 0). */
    public ServerConfig getActiveServer() {
        // Null while the state is ConnectingState3; during a connect it is already the new target.
        return scheduleDial.getValue() instanceof ConnectingState3 ? null : server;
    }

    /** As TunnelConnectTask: the attempt's start, with the server's name and its country in lower case (blank ones as null). */
    private void recordConnectStart(ServerConfig target) {
        connectStartMs = System.currentTimeMillis();
        // Blank names and countries become null. Locale.ROOT keeps the lower-casing the same on
        // every device locale, so "DE" is always recorded as "de".
        String name = target.name == null || target.name.isBlank() ? null : target.name;
        String country = target.countryCode == null || target.countryCode.isBlank() ? null : target.countryCode.toLowerCase(java.util.Locale.ROOT);
        recordDiagnostic(new DiagnosticEvent.ConnectStart(name, country));
    }

    /** The end of the attempt in progress: connected after its latency, or failed with the state's error. */
    private void recordConnectEnd(ConnectionState next, String error) {
        // Only the first Connected or Disconnecting after a start counts, because connectStartMs
        // is zeroed here and later transitions are ignored until the next start.
        if (connectStartMs == 0L || !(next instanceof ConnectedState || next instanceof DisconnectingState)) {
            return;
        }
        // For example, started at 1 000 and connected at 3 500, the attempt records 2500 ms.
        long latencyMs = System.currentTimeMillis() - connectStartMs;
        connectStartMs = 0L;
        recordDiagnostic(next instanceof ConnectedState ? new DiagnosticEvent.ConnectSucceeded((int) latencyMs) : new DiagnosticEvent.ConnectFailed(error));
    }

    private void recordDiagnostic(DiagnosticEvent event) {
        // The recorder is read once into a local; nothing is recorded before attachDiagnostics.
        DiagnosticRecorder recorder = diagnosticRecorder;
        if (recorder != null) {
            recorder.record(event);
        }
    }

    // The app's carrier lane (started on the connected edge, stopped when the tunnel connects anew or fails)
    public CarrierLane lane;

    public void attachCarrierLane(CarrierLane lane) {
        this.lane = lane;
        lane.tunnel = this;
        // The lane gets a back-reference, and from now on carrierLane.reset() also cancels the
        // lane's active job.
        carrierLane.onReset = lane::cancelActiveJob;
    }

    // What ConnectActionRequest's residential cases (4-7) call on the tunnel client
    /** Whether owner's backing is the running one (ConnectActionRequest's name for isCurrentOwner). */
    public boolean events(CacheKey owner) {
        return isCurrentOwner(owner);
    }

    /** Drops request when it is still the pending connect. */
    public void cancelResearch(ConnectRequest request) {
        if (isPendingRequest(request)) {
            cancelActivation(this);
        }
    }

    /** Whether request's sequence is the pending connect's. */
    private boolean isPendingRequest(ConnectRequest request) {
        PendingTunnelConnect pending = pendingDial;
        // Matches only when request and a pending connect with a sequence both exist and the two
        // sequences agree.
        return request != null && pending != null && pending.requestSequence != null && pending.requestSequence == request.sequence;
    }

    /** The owner of the pending connect, null when none is pending. */
    public CacheKey pendingConnectionOwner() {
        PendingTunnelConnect pending = pendingDial;
        return pending != null ? pending.owner : null;
    }

    /** Dials owner's residential backing again for the pending request (its connect goes to the service anew). */
    public static void dialResidential(TunnelManager manager, ConnectRequest request, CacheKey owner) {
        // Restarts the last connect only when the request is still the pending one and the owner's
        // backing is the running one.
        if (manager.isPendingRequest(request) && manager.isCurrentOwner(owner)) {
            manager.restartCurrentTunnel();
        }
    }

    /** The session changed under a pending connect: the tunnel fails over (failover). */
    public void failClosed(String reason) {
        // dialEpoch moves first, so a path-quality decision taken before this failure finds its
        // epoch stale in softRotate.
        dialEpoch++;
        failover(reason);
    }

    // The residential replay ladder. A residential session the service reports lost (MSG 14,
    // handleSessionLoss) is dialed again on its host through the consumer (ResidentialReplayJob): the fresh exit is
    // connected in its place; a host the control plane reports gone, or a ladder that has no host to replay or has
    // failed MAX_REPLAY_FAILURES times, ends in the death funnel (the tunnel fails closed); a transient failure
    // backs off and climbs again. A newer connect, dial or stop supersedes the replay in flight.
    public static final int MAX_REPLAY_FAILURES = 3;
    /**
     * Each replay's deadline is this far after its launch; isRequestCurrent rejects the replay
     * once that time has passed.
     */
    public static final long REPLAY_TIMEOUT_MS = 30_000L;
    /**
     * The base backoff, which retryResidential doubles per failure.
     */
    public static final long REPLAY_BACKOFF_MS = 2_000L;

    /** The consumer whose replayDial the ladder dials through (set by the component). */
    public ResidentialConsumer residentialDialer;
    /** The host a pinned residential dial went to (the consumer pins it): the ladder's host key. */
    public ResidentialActiveHost residentialHost;
    /** The running residential session, null when none runs. */
    public ResidentialOwner activeOwner;
    /** Failed replays of the current residential session. */
    public int failureCount;
    /** A replay was handed to the tunnel and has not connected yet. */
    public boolean residentialReplayActive;
    /** The replay in flight: its host key and deadline (its request); null when none is. */
    private ResidentialRequest replayRequest;
    private long replayDeadline;
    /** Bumped by each connect, dial and stop: a backoff scheduled before it is stale. */
    private long replayEpoch;
    /**
     * A main-dispatcher scope with a SupervisorJob: ladder jobs run on the main thread, and one
     * failing job does not cancel the scope.
     */
    private final CoroutineScope replayScope =
            CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getMain()));

    public void attachResidentialDialer(ResidentialConsumer consumer, ResidentialActiveHost host) {
        this.residentialDialer = consumer;
        this.residentialHost = host;
    }

    /** A connect, residential dial ({@code answer}) or stop: it supersedes any replay and becomes the session. */
    private void residentialDialed(DialResult answer) {
        // Every connect, dial and stop bumps replayEpoch, so a backoff posted earlier by
        // retryResidential no longer replays.
        replayEpoch++;
        replayRequest = null;
        // failureCount survives only while a replay is being connected; any other connect or stop
        // starts the count over.
        if (!residentialReplayActive) {
            failureCount = 0;
        }
        if (answer == null) {
            activeOwner = null;
            residentialReplayActive = false;
            return;
        }
        // The pinned host becomes the ladder's host key. Without one the key is empty, and
        // replayResidential then goes straight to the death funnel.
        String pinned = residentialHost != null ? residentialHost.state.getValue() : null;
        activeOwner = new ResidentialOwner(new ResidentialRequest(answer.countryCode, pinned != null ? pinned : ""), answer.config,
                new CacheKey(answer.identity.getOwnerId(), answer.identity.getGeneration()));
    }

    /** The ladder's next rung for the running residential session: a replay of its host, or the death funnel. */
    public void replayResidential(String reason) {
        ResidentialOwner owner = activeOwner;
        if (owner == null) {
            return;
        }
        String hostKey = owner.request.hostKey;
        // For example, failure counts 0, 1 and 2 still replay. At 3 failures
        // (MAX_REPLAY_FAILURES), or with no dialer or no host key, the job runs as DeathFailover.
        boolean canReplay = residentialDialer != null && !hostKey.isEmpty() && failureCount < MAX_REPLAY_FAILURES;
        long deadline = SystemClock.elapsedRealtime() + REPLAY_TIMEOUT_MS;
        replayRequest = owner.request;
        // Request and deadline are stored before the launch, so isRequestCurrent can tell this
        // replay from any later one.
        replayDeadline = deadline;
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("residential ladder: %s (reason=%s failures=%d)", canReplay ? "replay" : "death failover", reason, failureCount);
        ResidentialReplayLadder.launch(replayScope, new ResidentialReplayJob(canReplay ? TunnelMode.Replay : TunnelMode.DeathFailover, reason,
                this, hostKey, deadline, owner.request.countryCode, canReplay ? hostKey : null, owner.config, owner.owner));
    }

    /** Whether the replay for {@code hostKey} started with {@code deadline} is still the one in flight, within its time. */
    public boolean isRequestCurrent(String hostKey, long deadline) {
        ResidentialRequest request = replayRequest;
        // The host key plus the exact deadline identifies one launch, and the clock check ends
        // that launch at its deadline.
        return request != null && request.hostKey.equals(hostKey) && replayDeadline == deadline
                && SystemClock.elapsedRealtime() <= deadline;
    }

    /**
     * The lost session is superseded ({@code reason}): a connected one is torn down (DISCONNECT, not the user's, for
     * its owner and session; the state moves to reconnecting). Whether nothing of it is left running.
     */
    public boolean recordSupersededTelemetry(String reason) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("residential session superseded: %s", reason);
        Object state = scheduleDial.getValue();
        ResidentialOwner owner = activeOwner;
        // With no connected state or no residential session, nothing is left to tear down.
        if (!(state instanceof ConnectedState) || owner == null) {
            return true;
        }
        if (messenger == null) {
            // Connected but unbound: the session cannot be reached, so false.
            return false;
        }
        // The residential system teardown: DISCONNECT, not the user's, for its owner and session.
        new DisconnectSender(this, owner.owner, ((ConnectedState) state).sessionId, reason, null).invoke(replayScope, null);
        // Reports whether the messenger is still set once DisconnectSender has been invoked.
        return messenger != null;
    }

    /**
     * Connects the fresh dial of a replay for {@code owner} while it is current: the answer goes to the service as a
     * residential CONNECT (dialResidential). The request sequence, or null when nothing was connected (no longer
     * current, another owner, or a research session: this build connects none).
     */
    public Long connectForOwner(ServerConfig config, CacheKey owner, kotlin.jvm.functions.Function0<Boolean> isCurrent, String countryCode,
                                DialTarget target, long durationMillis, String sessionRef, DialAnswer credential, Object research) {
        // Three gates: no research session, the caller's isCurrent still true, and the target's
        // owner equal to owner.
        if (research != null || !isCurrent.invoke() || !owner.equals(new CacheKey(target.getOwnerId(), target.getGeneration()))) {
            return null;
        }
        // The dial's start is back-dated on the elapsed clock: 800 ms of dialing at elapsed 50 000
        // gives 49 200.
        DialResult answer = new DialResult(config, target, sessionRef, countryCode, SystemClock.elapsedRealtime() - durationMillis,
                new TelemetryOwner(target.getOwnerId(), target.getGeneration()), credential);
        return dialResidential(answer);
    }

    /** The ladder's retry: after a backoff that grows with the failures, the next rung, unless superseded meanwhile. */
    public void retryResidential(String reason) {
        // The failure counts before the delay is computed.
        failureCount++;
        long epoch = replayEpoch;
        // Clearing the request makes isRequestCurrent fail for the old replay during the backoff.
        replayRequest = null;
        // REPLAY_BACKOFF_MS shifted left by failureCount - 1, capped at 4 shifts: 2 s, 4 s, 8 s,
        // 16 s, then 32 s for every later failure.
        long delay = REPLAY_BACKOFF_MS << Math.min(failureCount - 1, 4);
        mainHandler.postDelayed(() -> {
            // The epoch captured before the delay must still match; any connect, dial, stop or
            // death funnel in between bumps it, and the retry is skipped.
            if (epoch == replayEpoch) {
                replayResidential(reason);
            }
        }, delay);
    }

    /** The death funnel: the residential session is over; the tunnel fails closed on its exit's name. */
    public void endResidential(ServerConfig config, String message) {
        Logs.logger.tag("Aegis.Tunnel");
        Logs.logger.info("residential death funnel: %s (%s)", message, config.name);
        // Bumping the epoch and clearing the ladder keeps any pending backoff or replay from
        // reopening the session.
        replayEpoch++;
        replayRequest = null;
        activeOwner = null;
        failureCount = 0;
        residentialReplayActive = false;
        cancelActivation(this);
        // The state goes to DisconnectingState under the exit's name, with the message recorded as
        // lastError.
        applyState(new DisconnectingState(message), message, config.name, true);
    }

    // Fleet placement. With fleet_placement/allocation_enabled on, a connect to a catalog
    // server takes a node lease and sends its material (fleet_dgram_*) with the CONNECT; a disconnect gives it back.
    public FleetPlacement fleetPlacement;

    public void attachFleetPlacement(FleetPlacement placement) {
        this.fleetPlacement = placement;
    }

    /** Sends connect once its fleet lease is placed; false when the connect takes no lease (send it as it is). */
    private boolean placeFleet(ServerConfig server, Message connect, long sequence) {
        FleetPlacement placement = fleetPlacement;
        // No lease is taken when placement is absent, the server is residential or placement is
        // disabled; the caller then sends the CONNECT itself.
        if (placement == null || server.isResidentialKind() || !placement.enabled()) {
            return false;
        }
        // Sequence and fence are captured now, so current stays true only while no newer connect
        // or stop has come in.
        long fence = currentFence();
        Clock3 current = () -> sequence == requestSequence && fence == currentFence();
        // getData returns the bundle the CONNECT carries, so whatever place adds to it goes out
        // with the message when the callback sends it.
        placement.place(mainHandler, server, connect.getData(), current, () -> startAndSend(connect));
        return true;
    }

    private void releaseFleet() {
        if (fleetPlacement != null) {
            fleetPlacement.release();
        }
    }

    // What the first commit's switch (SwitchServerAction, ServerSwitchJob, ServerSwitchAction) calls.
    /** The state as the switch (and the self-update) reads it: the same flow as {@link #getState()}. */
    public final MutableStateFlow<ConnectionState> connectionState = state;
    /** The connection the last connect started (its owner and server), which a switch replaces. */
    public ActiveConnection activeConnection;
    /** The signed-in owner a connect or switch is for. */
    public final OwnerSource hasPendingConnection = new OwnerSource();
    /** The connect in flight, which a switch cancels. */
    public Job connectHandle;
    /** The running switch (ServerSwitchJob) and the owner it runs for; a newer switch cancels it. */
    public Job residentialDialJob;
    public CacheKey residentialOwner;

    public final class OwnerSource {
        public CacheKey current() {
            return owner;
        }
    }

    private ActiveConnection connectionTo(ServerConfig target, long sequence) {
        // The backing starts with only the stored owner, the sequence and the target config.
        ActiveConnection started = new ActiveConnection(null, owner, sequence, null);
        started.serverConfig = target;
        return started;
    }

    /** A switch begins a new session for {@code sessionOwner}. */
    public void beginSession(CacheKey sessionOwner) {
        // Only sets the stored owner, which the next connect takes.
        owner = sessionOwner;
    }

    /** The owner the pending connect is for: none (null) drops it, as a switch supersedes it. */
    public void pendingOwner(CacheKey pendingOwner) {
        if (pendingOwner == null) {
            // A non-null owner changes nothing.
            resetPending();
        }
    }

    /** The residential backing and the owner of its dial are gone (a switch leaves them). */
    public void clearResidentialState() {
        clearResidentialState = null;
        residentialOwner = null;
    }

    /** Whether {@code candidate} is still the owner the tunnel connects for: a switch goes on only for it. */
    public boolean isConnectedTo(CacheKey candidate) {
        // null never matches; otherwise the candidate is compared with the owner the last connect
        // or switch stored.
        return candidate != null && candidate.equals(hasPendingConnection.current());
    }

    /**
     * A switch's dial: {@code server} for the signed-in owner with the last connect's config (configFor), which
     * carries the credential, rules and ad-block choice; the previous server's uuid and the flags are not read.
     */
    public static void scheduleDial(TunnelManager manager, ServerConfig server, String previousUuid, boolean userInitiated, Long fence,
                                    Object dialOptions, boolean fresh, int mask) {
        // Uses configFor even when server is the current one; the previous uuid, fence, options
        // and flags are not read.
        manager.connect(server, manager.configFor(server), server.name, manager.hasPendingConnection.current());
    }

    // What a dial's deferred path-quality decision (PathQualityTask) reads and calls. No first-commit
    // file starts that decision.
    /** The dial's token: the request fence, which the switch it may ask for checks too. */
    public final Fence dialToken = fenceCounter;
    /** The dial's epoch: the tunnel failing closed moves it on, so a decision taken before does nothing. */
    public long dialEpoch;
    /** The path picker the decision asks whether a soft rotate is allowed. */
    public PathQualityCoordinator pathQualityCoordinator;

    public void attachPathQuality(PathQualityCoordinator coordinator) {
        pathQualityCoordinator = coordinator;
        // From now on beginSession's prefs point at the coordinator's latency-store preferences.
        beginSession.prefs = coordinator.latencyStore.prefs;
    }

    /** Whether a decision's {@code deadline} (elapsed realtime) has not passed. */
    public static boolean isDeadlineCurrent(long deadline, TunnelManager manager) {
        // The manager argument is not read; a deadline equal to now still counts as current.
        return SystemClock.elapsedRealtime() <= deadline;
    }

    /** Moves the live dial onto {@code target}'s path without a switch's stop, while its token and epoch are current. */
    public void softRotate(ServerConfig target, long token, long epoch) {
        // Both the request fence and dialEpoch must equal what the decision captured; any connect,
        // stop or failClosed since then makes this a no-op.
        if (dialToken.matches(token) && dialEpoch == epoch) {
            // The move is a full connect through scheduleDial, so it bumps the fence and sequence
            // too.
            scheduleDial(this, target, null, false, token, null, false, 0);
        }
    }
}
