/*
 * Builds one Message carrying the session id and the result's enum name, then sends it to the
 * client's Messenger. A client whose Messenger can no longer be reached is removed from the
 * service's clients, so that failure ends there and does not reach the handler.
 */
package app.core;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

/**
 * Sends the carrier lane's answer to an offer back to the offering client (on the service's main
 * handler): MSG 20 with the session and the result's name ({@code carrier_msg_result}). An offer the service
 * refuses before the lane sees it is answered the same way ({@link CarrierRejection}).
 */
public class TunnelReplyTask implements Runnable {
    public final TunnelVpnService service;
    public final String sessionId;
    public final CarrierController lane;
    public final ProbeResult result;
    public final Messenger replyTo;
    public final int kind;

    public TunnelReplyTask(TunnelVpnService service, String sessionId, CarrierController lane, ProbeResult result, Messenger replyTo, int kind) {
        this.service = service;
        this.sessionId = sessionId;
        this.lane = lane;
        this.result = result;
        this.replyTo = replyTo;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Without a reply Messenger there is nobody to answer, so the task sends nothing.
        if (replyTo == null) {
            return;
        }
        // Message.obtain reuses a pooled Message, and the null target is fine because the Message
        // goes through replyTo and not through a Handler.
        Message reply = Message.obtain(null, 20);
        Bundle data = new Bundle();
        data.putString("session_id", sessionId);
        data.putString("carrier_msg_result", result.name());
        reply.setData(data);
        try {
            replyTo.send(reply);
        } catch (RemoteException e) {
            // send throws when the receiving side is gone, so that client is dropped.
            service.clients.remove(replyTo);
        }
    }
}
