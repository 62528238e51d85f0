/*
 * Function object that receives a ProbeResult and forwards it to the tunnel service. Instead of
 * replying inside invoke, it posts a TunnelReplyTask to the service's mainHandler. That task
 * carries the service, session id, carrier controller, result and reply Messenger, so the reply
 * runs later through that handler.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;
import android.os.Messenger;

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

public final class OfferReplyHandler extends FunctionReferenceImpl implements Function1 {
    public final TunnelVpnService service;
    public final String sessionId;
    public final CarrierController laneController;
    public final Messenger replyTo;

    public OfferReplyHandler(TunnelVpnService tunnelVpnService, String sessionId, CarrierController carrierController, Messenger messenger) {
        // The superclass arguments describe this as a one-argument reference to reply; they feed
        // reference metadata only, and invoke does not use them.
        super(1, Builders.class, "reply", "handleMessage$reply(Lcom/jalsavik/aegissole/core/tunnel/TunnelVpnService;Ljava/lang/String;Lcom/jalsavik/aegissole/core/carrier/CarrierLaneController;Landroid/os/Messenger;Lcom/jalsavik/aegissole/core/carrier/CarrierLaneController$OfferResult;)V", 0);
        this.service = tunnelVpnService;
        this.sessionId = sessionId;
        this.laneController = carrierController;
        this.replyTo = messenger;
    }

    @Override // app.core.UnaryFunction
    public final Object invoke(Object args) {
        ProbeResult offerResult = (ProbeResult) args;
        // A null result throws here, before anything is posted.
        Intrinsics.checkNotNullParameter(offerResult, "p0");
        TunnelVpnService service = this.service;
        service.mainHandler.post(new TunnelReplyTask(service, this.sessionId, this.laneController, offerResult, this.replyTo, 1));
        // The posted task does the work, so the caller only ever gets the unit marker back.
        return UnitMarker.INSTANCE;
    }
}
