/*
 * Runs the stop as a coroutine body with no suspension point. invoke makes a fresh copy through
 * create, bound to the given continuation, and runs invokeSuspend once, which finishes in a single
 * pass. The controller's client and sequence fields, shared with its other actions, are touched
 * here only under the controller's monitor.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import tunnelengine.EngineClient;

/**
 * Coroutine body of TunnelController.stop on the controller's thread: takes the installed engine client and stops it.
 * A stop that fails leaves the error as the state unless a newer start or stop has come since (its sequence moved on).
 */
public final class StopTunnelAction extends SuspendBlock implements Function2<Object, Object, Object> {
    public final TunnelController owner;
    public final long generation;

    public StopTunnelAction(TunnelController owner, long generation, Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
        this.generation = generation;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StopTunnelAction(this.owner, this.generation, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StopTunnelAction) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        EngineClient client;
        // Taking the client and clearing the field in one locked step means that of two
        // overlapping stops only one gets the client; the other sees null and returns.
        synchronized (owner) {
            client = owner.client;
            owner.client = null;
        }
        if (client == null) {
            return UnitMarker.INSTANCE;
        }
        // stop runs outside the lock, so a slow stop does not hold the controller's monitor.
        try {
            client.stop();
            Logs.logger.debug("[ResidentialInbound] engine stopped");
        } catch (Throwable th) {
            Logs.logger.error(th, "[ResidentialInbound] engine stop failed");
            // Checking the sequence and setting the state under one lock keeps a start that began
            // meanwhile from being overwritten by this error.
            synchronized (owner) {
                if (owner.sequence == generation) {
                    owner.state.setValue(new InboundError("Engine stop failed"));
                }
            }
        }
        return UnitMarker.INSTANCE;
    }
}
