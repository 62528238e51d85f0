package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.os.ParcelFileDescriptor;

import app.core.ConnectedState;
import app.core.TunnelManager;
import app.core.TunnelState2;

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

        manager.connect(server, "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
        String firstSession = ((ConnectedState) manager.getState().getValue()).sessionId;
        ParcelFileDescriptor firstTun = service.tunInterface;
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
        assertSame(server, manager.currentServer());
        assertEquals("203.0.113.10:443", manager.currentEndpoint());
        manager.stop();
        TunnelHost.runUntil(() -> service.state == TunnelState2.DISCONNECTED);
    }
}
