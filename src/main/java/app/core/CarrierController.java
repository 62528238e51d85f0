package app.core;

import android.os.Messenger;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The carrier lane's session in the VPN service (also named CarrierSession): its scheduler thread, the
 * offers clients make (MSG 20) and the path it follows. An offer is checked and taken by the lane
 * ({@link CarrierLaneController}) on the scheduler; its answer goes back to the offering client as MSG 20
 * ({@link OfferReplyHandler}, {@link TunnelReplyTask}).
 */
public final class CarrierController {
    public final TunnelVpnService service;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public final CarrierLaneController lane;
    public long pathHandle;
    /** Bumped when the lane's session flips; a retry made under an older epoch or generation does nothing. */
    public long epoch;
    public long retryGeneration;

    public CarrierController(TunnelVpnService service) {
        this(service, () -> System.currentTimeMillis() / 1000.0);
    }

    public CarrierController(TunnelVpnService service, Clock3 clock) {
        this.service = service;
        this.lane = new CarrierLaneController(clock);
    }

    /** A client's carrier offer for serverId in session sessionId; the answer goes to replyTo. */
    public void offer(Token token, String serverId, String sessionId, Messenger replyTo) {
        executor.execute(() -> lane.offer(token, serverId, new OfferReplyHandler(service, sessionId, lane, replyTo)));
    }

    /** (Re)starts the lane on the token it holds (GuardedAction's retry). */
    public OfferResult start() {
        return lane.start() ? OfferResult.STARTED : OfferResult.START_FAILED;
    }

    /** Moves the lane onto the network with this handle. */
    public void followPath(long handle) {
        pathHandle = handle;
    }

    public void shutdown() {
        lane.stop();
        executor.shutdownNow();
    }
}
