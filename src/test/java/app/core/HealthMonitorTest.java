/*
 * Drives HealthMonitor's probe cycle against a fake tunnel whose session is already connected, so
 * each call to runProbeCycle goes straight to probing. The fake reports whether the local engine
 * answers and counts restart requests, and the tests read those counts along with the monitor's
 * health and strike state. Each cycle runs to completion inside runBlocking, so every assertion
 * sees the state that cycle left behind. The second test swaps the monitor's private HTTP client
 * through reflection so that every remote probe fails name resolution.
 */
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
import okhttp3.OkHttpClient;

import java.lang.reflect.Field;
import java.net.UnknownHostException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The health monitor's restart rule: a local engine that stops answering is restarted only once
 * its probe has failed twice in a row, not after the first failure; a remote probe that cannot
 * reach its host counts a strike instead of ending the probe loop.
 */
@RunWith(RobolectricTestRunner.class)
public class HealthMonitorTest {

    /** The tunnel side: connected, with a local engine that no longer answers (unless engineAnswers). */
    static final class DeadEngineTunnel implements ProbedTunnel {
        /**
         * False by default, so probeLocalEngine reports a dead engine unless a test sets it.
         */
        boolean engineAnswers;
        /**
         * Starts in a connected state so the monitor has a live session to probe from its first
         * cycle.
         */
        final MutableStateFlow<ConnectionState> state =
                StateFlowKt.MutableStateFlow(new ConnectedState(0L, "Tokyo 1", "s-1"));
        final MutableStateFlow<OutboundTraffic> traffic = StateFlowKt.MutableStateFlow(new OutboundTraffic());
        /**
         * Incremented by restartCurrentTunnel; the tests read it to see whether the monitor asked
         * for a restart.
         */
        int restarts;

        @Override public StateFlow<ConnectionState> getState() { return state; }
        @Override public StateFlow<OutboundTraffic> getEgressActivity() { return traffic; }
        @Override public boolean probeLocalEngine() { return engineAnswers; }
        @Override public void restartCurrentTunnel() { restarts++; }
        /**
         * Left empty, so the tests only observe restarts and never the alternate-handshake path.
         */
        @Override public void retryWithAlternateHandshake(ConnectedState session) { }
        @Override public ServerConfig currentServer() { return null; }
        @Override public String currentEndpoint() { return null; }
    }

    /**
     * Builds a real HealthMonitor around the fake tunnel, with a network monitor that always
     * returns 0L and a diagnostic sink that drops every event.
     */
    private static HealthMonitor monitor(DeadEngineTunnel tunnel) {
        Context context = RuntimeEnvironment.getApplication();
        NetworkMonitor noNetworkChange = () -> 0L;
        DiagnosticSink diagnostics = new DiagnosticSink() {
            @Override public void record(DiagnosticEvent event) { }
            @Override public EgressLatencyListener getEgressLatencyListener() { return null; }
        };
        // The path-quality coordinator is a real one backed by a LatencyStore on the Robolectric
        // application context.
        return new HealthMonitor(noNetworkChange, tunnel, diagnostics,
                new PathQualityCoordinator(context, new LatencyStore(context)));
    }

    @Test
    public void localEngineIsRestartedAfterTwoFailedProbesInARow() throws Exception {
        DeadEngineTunnel tunnel = new DeadEngineTunnel();
        HealthMonitor monitor = monitor(tunnel);

        // runProbeCycle is a suspend function, so Java calls it by passing runBlocking's
        // continuation, and the call returns only when the cycle has finished.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> monitor.runProbeCycle(cont));
        // One failed probe is not enough: no restart yet, and health records a failure count of 1.
        assertEquals(0, tunnel.restarts);
        assertEquals(new HealthStatus.Failing(1), monitor.getHealth().getValue());

        // A second cycle with the engine still silent makes two failures in a row, which is what
        // triggers exactly one restart.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> monitor.runProbeCycle(cont));
        assertEquals(1, tunnel.restarts);
    }

    @Test
    public void anUnreachableRemoteProbeCountsAStrike() throws Exception {
        DeadEngineTunnel tunnel = new DeadEngineTunnel();
        // With the engine answering, the local check passes and the cycle moves on to the remote
        // probe.
        tunnel.engineAnswers = true;
        HealthMonitor monitor = monitor(tunnel);
        // The probe's host cannot be resolved, as on a network without a route out.
        Field client = HealthMonitor.class.getDeclaredField("localClient");
        client.setAccessible(true);
        // The interceptor throws for every request before any network I/O, so the outcome does not
        // depend on the machine's network.
        client.set(monitor, new OkHttpClient.Builder()
                .addInterceptor(chain -> { throw new UnknownHostException(chain.request().url().host()); }).build());

        // If the UnknownHostException escaped the cycle, runBlocking would rethrow it and fail the
        // test before the assertion.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> monitor.runProbeCycle(cont));
        // A single cycle with an unreachable host leaves exactly one strike.
        assertEquals(1, monitor.getProbeStrikes());
    }
}
