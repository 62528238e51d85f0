package app.core;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tunnelengine.EngineClient;

/**
 * Drives a local tunnel endpoint; all background work runs on one dedicated thread, so stop
 * requests are handled in order.
 */
public final class TunnelController {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final String host;
    public final int port;

    public EngineClient client;
    public long sequence;
    public final MutableStateFlow state;
    public final StateFlow stateFlow;

    public TunnelController() {

        this.host = "127.0.0.1";
        this.port = 8443;
        this.state = StateFlowFactory.create(TunnelStateIdle.INSTANCE);
        this.stateFlow = FlowKt.asStateFlow(state);
        // A single-thread executor serializes the launched actions, so a stop cannot overlap
        // another queued operation.
        ExecutorService baseExecutor = Executors.newSingleThreadExecutor(new TunnelThreadFactory(5));
        Intrinsics.checkNotNullExpressionValue(baseExecutor, "newSingleThreadExecutor(...)");
        ExecutorDispatcher baseDispatcher = new ExecutorDispatcher(baseExecutor);
        this.scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(baseDispatcher));
    }

    /**
     * Starts the inbound engine for engineConfig on the controller's thread; a start supersedes any earlier start or
     * stop still queued (each bumps the sequence).
     */
    public final synchronized void start(String engineConfig) {
        long requestOperation = ++this.sequence;
        state.setValue(Starting.INSTANCE);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ResidentialInboundStarter(this, engineConfig, requestOperation, null));
    }

    public final synchronized void stop() {
        // Nothing to stop when still idle with no client created.
        if (Intrinsics.areEqual(state.getValue(), TunnelStateIdle.INSTANCE) && this.client == null) {
            return;
        }
        Object current = state.getValue();
        if (Intrinsics.areEqual(current, TunnelStateStopped.INSTANCE)) {
            return;
        }
        // Each stop bumps the sequence; the launched action carries this number so it can tell if
        // a newer request has superseded it.
        long requestOperation = ++this.sequence;
        state.setValue(TunnelStateStopped.INSTANCE);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StopTunnelAction(this, requestOperation, null));
    }
}
