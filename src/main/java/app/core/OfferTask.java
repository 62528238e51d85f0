/*
 * A coroutine body that forwards the service's offer to OfferSender.send. It reaches the app's
 * component through the application context, takes the OfferSender from its provider, and returns
 * exactly what send returns, so a suspension marker passes straight up to the coroutine runtime.
 * When the application object is not an AegisSoleApp, it logs the short id and finishes with Unit
 * without sending.
 */
package app.core;

import com.jalsavik.aegissole.AegisSoleApp;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/**
 * The service's direct-IPv6 offer for the residential path (MSG 19), handled off the main thread:
 * the component's OfferSender sends it to the control plane.
 */
public final class OfferTask implements Function2<Object, Continuation<? super Unit>, Object> {
    public final TunnelManager manager;
    public final String shortId;
    public final String address;
    public final int port;
    public final String nonceHex;

    public OfferTask(TunnelManager manager, String shortId, String address, int port, String nonceHex, Continuation<?> continuation) {
        this.manager = manager;
        this.shortId = shortId;
        this.address = address;
        this.port = port;
        this.nonceHex = nonceHex;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Unit> continuation) {
        Object app = manager.context.getApplicationContext();
        if (!(app instanceof AegisSoleApp)) {
            Logs.logger.tag("Aegis.Freedom");
            Logs.logger.info("[resi-v6] offer for %s not sent: no component", shortId);
            return Unit.INSTANCE;
        }
        // Asks the component's provider on every run instead of keeping a sender in a field.
        OfferSender sender = (OfferSender) ((ServiceComponent) ((AegisSoleApp) app).getDelegateValue()).offerSender.get();
        return sender.send(shortId, address, port, nonceHex, (Continuation) continuation);
    }
}
