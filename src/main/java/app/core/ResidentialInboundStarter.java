/*
 * Coroutine body that builds a tunnel engine client from a config string and hands it to a
 * TunnelController, but only if the start that launched it is still current. Under the
 * controller's lock it compares its captured generation with the controller's sequence and
 * requires the state to still be Starting; if so it installs the client and sets Running. A client
 * from a superseded start is stopped, and a stop failure leaves the client recorded and an error
 * state. A failed engine creation sets an error state only for the current start.
 */
package app.core;

import tunnelengine.EngineClient;
import tunnelengine.Tunnelengine;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ResidentialInboundStarter extends SuspendBlock implements Function2<Object, Object, Object> {
    public final TunnelController owner;
    /**
     * Passed straight to the engine to create the client.
     */
    public final String engineConfig;
    /**
     * Start generation captured at launch; compared with the controller's sequence to detect a
     * newer start or a stop.
     */
    public final long generation;
    /**
     * Receives the scope passed to create().
     */
    public Object scope;

    public ResidentialInboundStarter(TunnelController tunnelController, String str, long j, Continuation continuation) {
        super(2, continuation);
        this.owner = tunnelController;
        this.engineConfig = str;
        this.generation = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        String str = this.engineConfig;
        long j = this.generation;
        ResidentialInboundStarter residentialInboundStarter = new ResidentialInboundStarter(this.owner, str, j, continuation);
        residentialInboundStarter.scope = obj;
        return residentialInboundStarter;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts the body right away with a unit input rather than a prior result.
        return ((ResidentialInboundStarter) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        boolean surrendered;
        boolean stale;
        ResultKt.throwOnFailure(obj);
        CoroutineScope taskScope = (CoroutineScope) this.scope;
        String str = this.engineConfig;
        Object result = null;
        try {
            // Logging is turned off before the client is built; a failure from either call is
            // captured as a failure value.
            Tunnelengine.disableRuntimeLogging();
            result = Tunnelengine.newEngineClient(str);
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (!(result instanceof Result.Failure)) {
            ResultKt.throwOnFailure(result);
            EngineClient client = (EngineClient) result;
            TunnelController tunnelController = this.owner;
            long j = this.generation;
            // The check and the install happen under the controller's lock, so a concurrent change
            // of sequence or state cannot come between them.
            synchronized (tunnelController) {
                // True only when generation equals sequence and state is still Starting; e.g.
                // generation 3 against sequence 4 gives false, so the new client is stopped.
                surrendered = (j != tunnelController.sequence || (Intrinsics.areEqual(tunnelController.state.getValue(), Starting.INSTANCE) ^ true)) ? false : true;
                if (surrendered) {
                    tunnelController.client = client;
                    tunnelController.state.setValue(Running.INSTANCE);
                }
            }
            if (surrendered) {
                // Logs the controller's host and port once the engine is installed.
                Logs.logger.debug("[ResidentialInbound] engine running on %s:%d", this.owner.host, new Integer(this.owner.port));
            } else {
                try {
                    // A client from a superseded start is stopped right away instead of being
                    // installed.
                    client.stop();
                    result = UnitMarker.INSTANCE;
                } catch (Throwable th2) {
                    result = ResultKt.createFailure(th2);
                }
                TunnelController tunnelController2 = this.owner;
                Throwable stopError = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                if (stopError != null) {
                    Logs.logger.error(stopError, "[ResidentialInbound] stale engine stop failed");
                    synchronized (tunnelController2) {
                        // If stopping fails, the client is recorded only when the controller holds
                        // none, and the state becomes an error unless it is already Stopped.
                        if (tunnelController2.client == null) {
                            tunnelController2.client = client;
                        }
                        if (!Intrinsics.areEqual(tunnelController2.state.getValue(), TunnelStateStopped.INSTANCE)) {
                            tunnelController2.state.setValue(new InboundError("Engine cleanup failed"));
                        }
                    }
                }
            }
        } else {
            TunnelController tunnelController3 = this.owner;
            long j2 = this.generation;
            synchronized (tunnelController3) {
                // A start failure changes state only if this start is still current and Starting;
                // otherwise it is dropped without logging.
                if (j2 != tunnelController3.sequence || !Intrinsics.areEqual(tunnelController3.state.getValue(), Starting.INSTANCE)) {
                    stale = false;
                } else {
                    Throwable startError = (result instanceof Result.Failure ? ((Result.Failure) result).exception : null);
                    String message = startError != null ? startError.getMessage() : null;
                    // A failure without a message is reported as "unknown".
                    if (message == null) {
                        message = "unknown";
                    }
                    tunnelController3.state.setValue(new InboundError(message));
                    stale = true;
                }
                if (stale) {
                    Logs.logger.error((result instanceof Result.Failure ? ((Result.Failure) result).exception : null), "[ResidentialInbound] start failed");
                }
            }
        }
        return UnitMarker.INSTANCE;
    }
}
