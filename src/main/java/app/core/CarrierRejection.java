package app.core;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * Answers a carrier offer (MSG 20) that no carrier lane takes: the reply (MSG 20, with the session
 * and the result's name) goes to the offering client.
 */
public final class CarrierRejection implements Runnable {
    public final TunnelVpnService service;
    public final String sessionId;
    public final CarrierController carrier;
    public final RoutePolicy result;
    public final Messenger replyTo;
    public final int kind;

    public CarrierRejection(TunnelVpnService service, String sessionId, CarrierController carrier, RoutePolicy result, Messenger replyTo, int kind) {
        this.service = service;
        this.sessionId = sessionId;
        this.carrier = carrier;
        this.result = result;
        this.replyTo = replyTo;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (replyTo == null) {
            return;
        }
        Message reply = Message.obtain(null, 20);
        Bundle data = new Bundle();
        data.putString("session_id", sessionId);
        data.putString("carrier_msg_result", result.name());
        reply.setData(data);
        try {
            replyTo.send(reply);
        } catch (RemoteException e) {
            service.clients.remove(replyTo);
        }
    }
}
