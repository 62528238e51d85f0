package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.server.ServerConfig;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The health monitor's restart rule: a local engine that stops answering is restarted only once
 * its probe has failed twice in a row, not after the first failure.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthMonitorTest {

    /** The tunnel side: connected, with a local engine that no longer answers. */
    static final class DeadEngineTunnel implements ProbedTunnel {
        final MutableStateFlow<ConnectionState> state =
                StateFlowKt.MutableStateFlow(new ConnectedState(0L, "Tokyo 1", "s-1"));
        final MutableStateFlow<OutboundTraffic> traffic = StateFlowKt.MutableStateFlow(new OutboundTraffic());
        int restarts;

        @Override public StateFlow<ConnectionState> getState() { return state; }
        @Override public StateFlow<OutboundTraffic> getEgressActivity() { return traffic; }
        @Override public boolean probeLocalEngine() { return false; }
        @Override public void restartCurrentTunnel() { restarts++; }
        @Override public void retryWithAlternateHandshake(ConnectedState session) { }
        @Override public ServerConfig currentServer() { return null; }
        @Override public String currentEndpoint() { return null; }
    }

    @Test
    public void localEngineIsRestartedAfterTwoFailedProbesInARow() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeadEngineTunnel tunnel = new DeadEngineTunnel();
        NetworkMonitor noNetworkChange = () -> 0L;
        DiagnosticSink diagnostics = new DiagnosticSink() {
            @Override public void record(DiagnosticEvent event) { }
            @Override public EgressLatencyListener getEgressLatencyListener() { return null; }
        };
        HealthMonitor monitor = new HealthMonitor(noNetworkChange, tunnel, diagnostics,
                new PathQualityCoordinator(context, new LatencyStore(context)));

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> monitor.runProbeCycle(cont));
        assertEquals(0, tunnel.restarts);
        assertEquals(new HealthStatus.Failing(1), monitor.getHealth().getValue());

        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> monitor.runProbeCycle(cont));
        assertEquals(1, tunnel.restarts);
    }
}
