package app.core;

import android.os.Messenger;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The carrier lane's session in the VPN service (also named CarrierSession): its scheduler thread,
 * the offers clients make (MSG 20) and the path it follows. The carrier lane belongs to issue #10;
 * this build starts no carrier session, so the service's {@code carrier} stays null.
 */
public final class CarrierController {
    public final TunnelVpnService service;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public long pathHandle;

    public CarrierController(TunnelVpnService service) {
        this.service = service;
    }

    /** A client's carrier offer: no lane takes it in this build, so it is answered NOT_APPLICABLE. */
    public void offer(Token token, String serverId, String sessionId, Messenger replyTo) {
        service.handler.post(new CarrierRejection(service, sessionId, this, RoutePolicy.NOT_APPLICABLE, replyTo, 1));
    }

    /** Moves the lane onto the network with this handle. */
    public void followPath(long handle) {
        pathHandle = handle;
    }

    public void shutdown() {
        executor.shutdownNow();
    }
}
