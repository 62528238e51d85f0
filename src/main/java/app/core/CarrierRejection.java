/*
 * Adds no behaviour to TunnelReplyTask: it passes its arguments straight to the superclass, so a
 * rejection carries its result and reply Messenger exactly like any other reply.
 */
package app.core;

import android.os.Messenger;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * Answers a carrier offer (MSG 20) that no carrier lane takes (not connected, switching, another session, a
 * malformed offer): the reply ({@link TunnelReplyTask}) goes to the offering client.
 */
public final class CarrierRejection extends TunnelReplyTask {
    public CarrierRejection(TunnelVpnService service, String sessionId, CarrierController carrier, ProbeResult result, Messenger replyTo, int kind) {
        super(service, sessionId, carrier, result, replyTo, kind);
    }
}
