/*
 * Exercises the carrier lane end to end under Robolectric. The AppDriver creates and signs in an
 * account, TunnelHost binds the VPN service and connects a TunnelManager to a server, and the
 * manager's CarrierLane then fetches a token and offers it. The test reads lastResult and
 * cachedConfig straight off the lane and waits with TunnelHost.runUntil, because both the fetch
 * and the service's answer arrive asynchronously. A hand-built message 20 sent to the manager's
 * messenger checks how the service answers a token whose first byte was changed. The backend that
 * the AppDriver runs is stopped after each test.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.core.CarrierLane;
import app.core.ConnectedState;
import app.core.ProbeResult;
import app.core.ProtocolType;
import app.core.Token;
import app.core.TunnelManager;

import com.jalsavik.aegissole.AppDriver;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The carrier lane behind the connect gate, through the first commit's code: connected to a carrier-ready server,
 * the app's CarrierLane gets its token from carrier-auth and offers it to the service (MSG 20), whose offer rule
 * (ConnectActionRequest case 0) starts the lane (STARTED), then keeps it for the same token (UNCHANGED); a token
 * whose attestation does not hold is EXPIRED. The lane refuses with its preference off and for a server that is
 * not carrier-ready.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class CarrierLaneTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * The later constructor arguments carry a local address, port 8443 and a pin. The second test
     * contrasts this server with TunnelHost.frankfurt(), which the lane refuses.
     */
    private static ServerConfig carrierReady() {
        return new ServerConfig("de-1", "Frankfurt 1", "203.0.113.10", 443, "uuid-1", null, 0, ProtocolType.STANDARD, "tcp", true, null, null,
                "Germany", "Frankfurt", "DE", false, null, false, "free", null, null, null, Collections.emptyList(), 0.1, null, null, null, null,
                "127.0.0.1", 8443, 4, "sha256/pin", null, null, null, null, false);
    }

    /**
     * Signs in through the AppDriver before connecting. It also makes VpnService.prepare return
     * null, so the connect needs no user-consent intent.
     */
    private TunnelManager connected(ServerConfig server) throws InterruptedException {
        app.account("carrier@x.test", "password1");
        app.signIn("carrier@x.test", "password1");
        app.seesHome();
        ShadowVpnService.setPrepareResult(null);
        TunnelHost.bind(RuntimeEnvironment.getApplication());
        TunnelManager manager = (TunnelManager) AppDriver.component().tunnelManagerProvider.get();
        TunnelHost.connect(manager, server);
        return manager;
    }

    @Test
    public void theLaneFetchesItsTokenAndTheServiceStartsThenKeepsIt() throws Exception {
        TunnelManager manager = connected(carrierReady());
        CarrierLane lane = manager.lane;
        TunnelHost.runUntil(() -> lane.lastResult != null);
        assertEquals(ProbeResult.STARTED, lane.lastResult);
        Token token = lane.cachedConfig;
        assertEquals(139, token.bytes.length);

        // lastResult is cleared so that the wait below can end only on the answer to this second
        // offer, not on the earlier STARTED.
        lane.lastResult = null;
        lane.startCarrierLane(carrierReady());
        TunnelHost.runUntil(() -> lane.lastResult != null);
        assertEquals(ProbeResult.UNCHANGED, lane.lastResult);

        // A token whose attestation does not hold (version 2) is refused as EXPIRED.
        byte[] forged = token.bytes.clone();
        // Only the first byte changes. The server id, auth port and current session id are sent as
        // they are, so the attestation is the only thing that differs from the accepted offer.
        forged[0] = 2;
        List<String> answers = new ArrayList<>();
        Message msg = Message.obtain(null, 20);
        Bundle data = new Bundle();
        data.putString("carrier_msg_server_id", "de-1");
        data.putByteArray("carrier_msg_token", forged);
        data.putInt("carrier_msg_auth_port", token.port);
        data.putString("session_id", ((ConnectedState) manager.getState().getValue()).sessionId);
        msg.setData(data);
        // The service answers through replyTo, and this handler keeps only the carrier_msg_result
        // string of each reply.
        msg.replyTo = new Messenger(new Handler(Looper.getMainLooper(), m -> answers.add(m.getData().getString("carrier_msg_result"))));
        manager.messenger.send(msg);
        TunnelHost.runUntil(() -> !answers.isEmpty());
        assertEquals("EXPIRED", answers.get(0));
    }

    @Test
    public void theLaneRefusesWithItsPreferenceOffAndForAServerNotCarrierReady() throws Exception {
        TunnelManager manager = connected(TunnelHost.frankfurt());
        CarrierLane lane = manager.lane;
        // The preference is still on here, as the first test's STARTED shows, so this refusal
        // comes from the server alone.
        assertNull(lane.startCarrierLane(TunnelHost.frankfurt()));

        Application application = RuntimeEnvironment.getApplication();
        // Writes the lane's own preferences file synchronously with commit, so the next call
        // already sees the lane turned off.
        application.getSharedPreferences("aegis_carrier_lane_prefs", 0).edit().putBoolean("aegis_carrier_lane_enabled", false).commit();
        assertNull(lane.startCarrierLane(carrierReady()));
        // cachedConfig stays null after both refusals, so no token was fetched.
        assertNull(lane.cachedConfig);
    }
}
