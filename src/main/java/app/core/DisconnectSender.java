/*
 * Coroutine body that asks the tunnel service to disconnect. It is skipped while the tunnel is
 * connecting or already disconnecting. Otherwise it first moves the tunnel state to reconnecting.
 * It then sends message code 2 through the service messenger, with a bundle that marks the
 * disconnect as not user-initiated and carries the hashed owner, the owner generation and, if
 * known, the session id. A missing messenger or a RemoteException is only logged, and the
 * coroutine still completes normally.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class DisconnectSender extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TunnelManager tunnel;
    public final CacheKey owner;
    public final String sessionId;
    public final String reason;

    public DisconnectSender(TunnelManager tunnelManager, CacheKey cacheKey, String sessionId, String reason, Continuation completion) {
        super(2, completion);
        this.tunnel = tunnelManager;
        this.owner = cacheKey;
        this.sessionId = sessionId;
        this.reason = reason;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        TunnelManager tunnelManager = this.tunnel;
        // Both states already have a transition under way, so no second disconnect is sent.
        if (!(tunnelManager.state.getValue() instanceof ConnectingState3) && !(tunnelManager.state.getValue() instanceof DisconnectingState)) {
            // The state changes before the send is attempted, so the tunnel stays in the
            // reconnecting state even when delivery fails.
            TunnelManager.residentialFailed$default(tunnelManager, ReconnectingState.INSTANCE, null, false, 14);
            // Message.obtain takes a pooled Message with no target handler; its delivery goes only
            // through the messenger below.
            Message message = Message.obtain(null, 2);
            Bundle bundle = new Bundle();
            bundle.putBoolean("user_initiated", false);
            // Only the hashed form of the owner is sent, never the raw hash field.
            bundle.putString("owner_hash", OwnerHashes.hashOwner(this.owner.hash));
            bundle.putLong("owner_generation", this.owner.generation);
            String sessionId = this.sessionId;
            // When sessionId is null, the session_id key is left out of the bundle entirely.
            if (sessionId != null) {
                bundle.putString("session_id", sessionId);
            }
            message.setData(bundle);
            Messenger msgr = tunnelManager.serviceMessenger;
            String reason = this.reason;
            // With no bound messenger there is nobody to receive the message, so the failure is
            // logged with the given reason.
            if (msgr == null) {
                Logger2 logger = Logs.logger;
                logger.tag("Aegis.Tunnel");
                logger.log("residential system teardown MSG_DISCONNECT failed (%s)", reason);
            } else {
                try {
                    msgr.send(message);
                } catch (RemoteException e) {
                    Logs.logger.error(e, "IPC send failed");
                    Logger2 logger = Logs.logger;
                    logger.tag("Aegis.Tunnel");
                    logger.log("residential system teardown MSG_DISCONNECT failed (%s)", reason);
                }
            }
        }
        return UnitMarker.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        String sessionId = this.sessionId;
        String reason = this.reason;
        return new DisconnectSender(this.tunnel, this.owner, sessionId, reason, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        DisconnectSender disconnect = (DisconnectSender) create((CoroutineScope) scope, (Continuation) completion);
        UnitMarker unit = UnitMarker.INSTANCE;
        disconnect.invokeSuspend(unit);
        return unit;
    }
}
