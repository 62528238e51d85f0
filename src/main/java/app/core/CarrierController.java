/*
 * Runs the carrier lane's session state. offer and followPath hand their work to a single-threaded
 * executor or to its scheduler, so those steps run one at a time in the order they were submitted.
 * An offer first adopts the service slot's endpoint and then runs ConnectActionRequest. start()
 * opens a tunnel slot for the held token and schedules a readiness check, and install(Install)
 * makes a ready install the carrying one. Scheduled tasks capture epoch and retryGeneration, so
 * bumping either leaves tasks scheduled earlier with stale values.
 */
package app.core;

import android.os.Messenger;

import com.jalsavik.aegissole.Closer;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The carrier lane's session in the VPN service (also named CarrierSession, CarrierLaneController): its
 * scheduler thread, the offers clients make (MSG 20) and the path it follows. An offer is taken on the
 * scheduler by ConnectActionRequest case 0 (the offer rule: attestation, lease, port run, cached token,
 * start()); its answer goes back to the offering client as MSG 20 ({@link OfferReplyHandler},
 * {@link TunnelReplyTask}). An install opens a slot on the lane's tunnel ({@link Mapper}), which
 * {@link CarrierCheckTask} polls until it is ready; a path change flips the epoch ({@link SessionTask}).
 */
public final class CarrierController {
    /** How long a new install may take to get ready, in seconds. */
    static final double READY_TIMEOUT = 10.0;

    public final TunnelVpnService service;
    /**
     * A single thread, so tasks never run concurrently with each other.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final LaneScheduler scheduler = new LaneScheduler(executor);
    /** The lane's tunnel slots. */
    public final Mapper tunnel = new Mapper();
    /** Seconds now (StartupValueProvider kind 3). */
    public final StartupValueProvider clock;
    /** The session's carrier endpoint (from CONNECT), and the server it belongs to; null when the session has none. */
    public PortRange token;
    public String tag;
    /** The carrier token the lane holds. */
    public CachedResult carrierToken;
    public Install pendingInstall;
    public Install activeInstall;
    public final List<ScheduledJob> retireQueue = new ArrayList<>();
    public int failureCount;
    /** Why the lane carries nothing (token_expired, ready_timeout, start_failed), or active. */
    public String state = "idle";
    public long pathHandle;
    /** The path's nonce (SessionTask kind 0). */
    public long nonce;
    /** Bumped when the lane's session flips; a retry made under an older epoch or generation does nothing. */
    public long epoch;
    /**
     * Bumped by every scheduleRetry and every release.
     */
    public long retryGeneration;
    /**
     * Both counters only increase, by one per successful open in start(), so each Install gets a
     * fresh job token and generation.
     */
    private long installGeneration;
    private long jobTokens;

    public CarrierController(TunnelVpnService service) {
        this(service, new StartupValueProvider(3));
    }

    public CarrierController(TunnelVpnService service, StartupValueProvider clock) {
        this.service = service;
        this.clock = clock;
    }

    /** A client's carrier offer for serverId in session sessionId; the answer goes to replyTo. */
    public void offer(Token token, String serverId, String sessionId, Messenger replyTo) {
        PendingSlot slot = service.carrierSlot;
        // Read on the calling thread before the work is posted, so the task uses the endpoint the
        // slot held at offer time. A slot without a CarrierLease gives null, which adopt treats as
        // a change unless the lane already has no endpoint.
        PortRange endpoint = slot != null && slot.lease instanceof CarrierLease ? ((CarrierLease) slot.lease).endpoint : null;
        executor.execute(() -> {
            adopt(endpoint);
            new ConnectActionRequest(new OfferReplyHandler(service, sessionId, this, replyTo), this, token, serverId, 0).now();
        });
    }

    /** Takes the session's carrier endpoint; a new one drops the lane's installs and token. */
    void adopt(PortRange endpoint) {
        // Compared by reference: only the very same PortRange object counts as unchanged. An equal
        // but distinct endpoint still bumps the epoch and clears the lane.
        if (endpoint == token) {
            return;
        }
        token = endpoint;
        tag = endpoint != null ? endpoint.serverId : null;
        // The epoch is bumped before the installs are dropped, so checks scheduled for the old
        // endpoint now hold a stale epoch.
        epoch++;
        dropInstalls();
        carrierToken = null;
    }

    /**
     * Starts an install on the held token unless one on it is pending or carrying (UNCHANGED): a slot on the
     * lane's tunnel at the token's port, polled every 0.25 s until ready. FAILED without an endpoint or a token
     * with more than a minute left, or when no slot opens (then a retry is scheduled).
     */
    public LaneStart start() {
        CachedResult held = carrierToken;
        PortRange endpoint = token;
        if (endpoint == null || held == null) {
            return LaneStart.FAILED;
        }
        // A pending or active install built from byte-identical token bytes means there is nothing
        // new to do; Arrays.equals compares contents, not identity.
        if (pendingInstall != null && Arrays.equals(pendingInstall.bytes, held.bytes)
                || activeInstall != null && Arrays.equals(activeInstall.bytes, held.bytes)) {
            return LaneStart.UNCHANGED;
        }
        double now = ((Number) clock.now()).doubleValue();
        // For example, with now at 1000.0 the token passes only if its lease runs beyond 1060.0.
        if (!Closer.leaseOutlasts(held.bytes, now, 60.0)) {
            state = "token_expired";
            return LaneStart.FAILED;
        }
        long id = tunnel.open(endpoint.host, held.port, held.bytes);
        // A negative id means no slot opened. state becomes start_failed only when nothing is
        // carrying, so a working active install keeps state active while the retry is scheduled.
        if (id < 0) {
            if (activeInstall == null) {
                state = "start_failed";
            }
            scheduleRetry();
            return LaneStart.FAILED;
        }
        // Pre-increment makes the first install's job token and generation both 1. The install
        // stays pending, not active, until install(Install) promotes it.
        Install install = new Install(id, ++jobTokens, ++installGeneration, held.leaseSeconds, held.bytes);
        pendingInstall = install;
        // The check gets the current epoch, the install's generation and an absolute deadline of
        // now plus 10 s, for example 1010.0 when now is 1000.0.
        scheduler.schedule(0.25, new CarrierCheckTask(this, epoch, install.generation, now + READY_TIMEOUT));
        return LaneStart.STARTED;
    }

    /** Installs again on the held token after a path flip (SessionTask kind 1). */
    public void install() {
        start();
    }

    /** Makes a ready install the carrying one. */
    public boolean install(Install install) {
        // If the tunnel refuses activation, nothing changes: the previous active install and state
        // stay as they were.
        if (!tunnel.activate(install.id)) {
            return false;
        }
        activeInstall = install;
        state = "active";
        return true;
    }

    /** Retires a job: at once (drainSeconds null), or after it drained (SessionTask's retire kind). */
    public void retire(ScheduledJob job, Double drainSeconds) {
        // With no drain time, the job's slot is cancelled at once and the job never enters
        // retireQueue. Otherwise the job waits in retireQueue, and a kind-3 SessionTask for its
        // token runs after drainSeconds.
        if (drainSeconds == null) {
            tunnel.cancel(job.id);
            return;
        }
        retireQueue.add(job);
        scheduler.schedule(drainSeconds, new SessionTask(this, job.token, 3));
    }

    /** Drops the path's pending retry (a flip starts over). */
    public void release() {
        retryGeneration++;
    }

    /** Tries start() again after a back-off (1, 2, 4 ... 30 s) unless the lane moves on meanwhile. */
    public void scheduleRetry() {
        failureCount++;
        long generation = ++retryGeneration;
        // The delay doubles per failure and is capped at 30 s: failureCount 1 gives 1 s, 3 gives 4
        // s, and 6 gives 32, which is clamped to 30. The task captures the current epoch and the
        // new retryGeneration.
        scheduler.schedule(Math.min(30.0, Math.pow(2.0, failureCount - 1)), new GuardedAction(this, epoch, generation));
    }

    /** Moves the lane onto the network with this handle: the epoch flips and the lane installs again. */
    public void followPath(long handle) {
        pathHandle = handle;
        // The handle is stored at once on the caller's thread, while the flip itself runs later on
        // the scheduler.
        scheduler.post(new SessionTask(this, handle, 0));
    }

    private void dropInstalls() {
        // Cancels both tunnel slots and clears both fields, so start() afterwards never matches an
        // old install as UNCHANGED.
        if (pendingInstall != null) {
            tunnel.cancel(pendingInstall.id);
            pendingInstall = null;
        }
        if (activeInstall != null) {
            tunnel.cancel(activeInstall.id);
            activeInstall = null;
        }
    }

    public void shutdown() {
        // shutdownNow interrupts the running task and discards queued ones, so pending checks and
        // retries never run; the tunnel slots are closed after that.
        executor.shutdownNow();
        tunnel.closeAll();
    }
}
