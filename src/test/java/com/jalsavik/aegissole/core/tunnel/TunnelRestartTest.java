/*
 * Checks the two ways the tunnel restarts on the same server: restartCurrentTunnel called
 * directly, and a HealthMonitor reacting to failed local engine probes after the service's binding
 * is lost. Both tests connect through TunnelHost first and compare session ids before and after to
 * prove that a new session came up. Both end with stop and wait for the service to report
 * DISCONNECTED. The second test also plays the system's part, first dropping the ServiceConnection
 * and later handing it a fresh service's binder.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.os.ParcelFileDescriptor;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;

import app.core.ConnectedState;
import app.core.DiagnosticEvent;
import app.core.DiagnosticSink;
import app.core.EgressLatencyListener;
import app.core.HealthMonitor;
import app.core.HealthStatus;
import app.core.LatencyStore;
import app.core.TunnelManager;
import app.core.TunnelState2;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.server.ServerConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The health monitor's restart, started behind the entitlement gate at the tunnel client's connect:
 * restartCurrentTunnel dials the same server again with the last connect's config, and a new
 * session on it comes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class TunnelRestartTest {

    @Test
    public void restartReconnectsToTheSameServerInANewSession() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        ServerConfig server = TunnelHost.frankfurt();
        TunnelManager manager = new TunnelManager(app);

        TunnelHost.connect(manager, server);
        String firstSession = ((ConnectedState) manager.getState().getValue()).sessionId;
        // Kept so the test can later see the first session's descriptor closed; the shadow builder
        // gives each session its own temp file, so the two descriptors are never the same.
        ParcelFileDescriptor firstTun = service.tunInterface;
        // The probe passes while the session runs, the same probe that fails once the engines are
        // stopped in the next test.
        assertTrue(manager.probeLocalEngine());

        manager.restartCurrentTunnel();
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState
                && !firstSession.equals(((ConnectedState) manager.getState().getValue()).sessionId));
        ConnectedState again = (ConnectedState) manager.getState().getValue();
        assertEquals("Frankfurt 1", again.serverName);
        assertNotEquals(firstSession, again.sessionId);
        assertEquals(again.sessionId, service.sessionId);
        // The first session's TUN is closed once the new one takes over.
        TunnelHost.runUntil(() -> !firstTun.getFileDescriptor().valid());
        // assertSame: the manager keeps the very ServerConfig instance it was given.
        assertSame(server, manager.currentServer());
        // The endpoint is the server's host and port joined by a colon.
        assertEquals("203.0.113.10:443", manager.currentEndpoint());
        manager.stop();
        TunnelHost.runUntil(() -> service.state == TunnelState2.DISCONNECTED);
    }

    /**
     * The health monitor on the real tunnel client: the :tunnel process with its engines dies (the system
     * drops the binding), the local engine probe fails, and only the second failure in a row restarts the
     * tunnel, which reconnects to the same server once the system brings the service back.
     */
    @Test
    public void theHealthMonitorRestartsTheTunnelAfterTwoFailedEngineProbesInARow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelHost.bind(app);
        TunnelManager manager = new TunnelManager(app);
        TunnelHost.connect(manager, TunnelHost.frankfurt());
        ConnectedState first = (ConnectedState) manager.getState().getValue();
        DiagnosticSink noDiagnostics = new DiagnosticSink() {
            @Override public void record(DiagnosticEvent event) { }
            @Override public EgressLatencyListener getEgressLatencyListener() { return null; }
        };
        // The sink drops every event and gives no latency listener, and the clock always returns
        // 0.
        HealthMonitor monitor = new HealthMonitor(() -> 0L, manager, noDiagnostics, new PathQualityCoordinator(app, new LatencyStore(app)));

        // The :tunnel process dies: its engines stop and the system drops the binding.
        engine.Engine.stopTunnel();
        NativeTunnel.stop();
        ComponentName name = new ComponentName(app, TunnelVpnService.class);
        // The first bound connection is the manager's, the only bindService in this test;
        // TunnelHost.bind calls onBind directly and binds nothing.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(name);
        assertTrue(!manager.probeLocalEngine());

        // After one failed probe the monitor reports Failing(1) while the manager still holds the
        // same ConnectedState object, so a single failure does not restart.
        TunnelHost.runUntil(() -> new HealthStatus.Failing(1).equals(monitor.getHealth().getValue()));
        assertSame(first, manager.getState().getValue());
        // The second failure in a row restarts: the connect waits for the service.
        TunnelHost.runUntil(() -> !(manager.getState().getValue() instanceof ConnectedState));
        // Once the restart begins, the monitor's health is back to Idle.
        assertEquals(HealthStatus.Idle.INSTANCE, monitor.getHealth().getValue());

        // The system brings the service back; the restart's connect reaches it.
        TunnelVpnService again = TunnelHost.bind(app);
        // The same connection receives the new binder, as the system would deliver it after
        // restarting the service, and the restart's pending connect then reaches it.
        connection.onServiceConnected(name, again.onBind(new Intent(app, TunnelVpnService.class)));
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
        ConnectedState second = (ConnectedState) manager.getState().getValue();
        assertEquals("Frankfurt 1", second.serverName);
        assertNotEquals(first.sessionId, second.sessionId);
        assertEquals(second.sessionId, again.sessionId);
        assertTrue(engine.Engine.isRunning());
        manager.stop();
        TunnelHost.runUntil(() -> again.state == TunnelState2.DISCONNECTED);
        // The monitor is stopped last, after the session it watched has ended.
        monitor.stop();
    }
}
