/*
 * Tests PathSelector on loopback servers and on path-quality samples. sampleAll probes each
 * ServerConfig by opening TCP connections to its host and port, then publishes per-server maps
 * through the latencies and healthScores state flows. follow collects a server list and copies the
 * coordinator's per-endpoint time-to-first-byte samples into pathQuality, keyed by server id. Both
 * tests build the selector around a PathQualityCoordinator created with a null context.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.StateFlowKt;

import org.junit.Test;

/**
 * Routing's latency probe samples each server (three TCP connects): one that answers gets its median
 * latency and a health score of 0; one that refuses every probe gets no latency and a failure share of 1.
 * Its path-quality stats follow the path-quality coordinator's egress samples on each server's endpoint.
 */
public class LatencyProbeTest {

    private static ServerConfig server(String id, int port) {
        return new ServerConfig(id, id, "127.0.0.1", port, "uuid", null, 0, ProtocolType.STANDARD, "tcp",
                true, null, null, "DE", id, "DE", false, null, false, "free", null, null, null, Collections.emptyList(), 0.0,
                null, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    @Test
    public void answeredProbesGiveALatencyRefusedOnesAFailureShare() throws Exception {
        // Both sockets bind to port 0, so the OS picks a free port for each.
        try (ServerSocket open = new ServerSocket(0); ServerSocket closed = new ServerSocket(0)) {
            int refusedPort = closed.getLocalPort();
            // Closing this socket right away frees its port, so connects to it are refused. The
            // open socket keeps listening, and connects to it complete through the backlog without
            // ever calling accept. Closing it again when the try block ends has no effect.
            closed.close();
            PathSelector probe = new PathSelector(new PathQualityCoordinator(null, new LatencyStore(null)));
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                    probe.sampleAll(Arrays.asList(server("up", open.getLocalPort()), server("down", refusedPort)), cont));

            Map latencies = (Map) probe.latencies.getValue();
            Map health = (Map) probe.healthScores.getValue();
            assertTrue(latencies.containsKey("up"));
            // A server that refuses every probe gets no latency entry at all, rather than a
            // sentinel value.
            assertFalse(latencies.containsKey("down"));
            assertEquals(0.0, (Double) health.get("up"), 0.0);
            // Health here is a failure share: 0.0 means every probe connected and 1.0 means every
            // probe was refused.
            assertEquals(1.0, (Double) health.get("down"), 0.0);
        }
    }

    @Test
    public void pathQualityIsTheCoordinatorsTimeToFirstByteOnTheServersEndpoint() {
        PathQualityCoordinator coordinator = new PathQualityCoordinator(null, new LatencyStore(null));
        PathSelector probe = new PathSelector(coordinator);
        // With the unconfined dispatcher, follow's collector runs on this thread, so the sample
        // recorded below reaches pathQuality before the scope is cancelled.
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getUnconfined());
        probe.follow(StateFlowKt.MutableStateFlow(Collections.singletonList(server("up", 9))), scope);
        coordinator.recordEgressSuccess(new ConnectedState(0L, "up", "s-1"), 0L, "127.0.0.1:9", 80);
        // Cancelling the scope stops the collection; pathQuality keeps the last value it
        // published.
        CoroutineScopeKt.cancel(scope, null);
        // The recorded 80 comes back unchanged as 80.0 for "up".
        assertEquals(80.0, (Double) ((Map) probe.pathQuality.getValue()).get("up"), 0.0);
    }
}
