/*
 * Covers two network watchers under Robolectric: Transport, started for a connected TunnelManager,
 * and the VPN service's own underlying-network callback. The test finds each registered
 * NetworkCallback through the shadow ConnectivityManager and feeds it capability, availability and
 * loss events by hand. It advances the main looper with idle to get past the throttling window.
 * Reactions are counted from log lines, so the first test depends on the text logged when the
 * default network changes. The second test reads the carrier's pathHandle to see which network the
 * service moved onto.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;

import app.core.ConnectedState;
import app.core.NetworkCallbackAdapter;
import app.core.NetworkType;
import app.core.ServiceComponent;
import app.core.Transport;
import app.core.TunnelManager;

import com.jalsavik.aegissole.AegisSoleApp;
import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The network monitor behind the entitlement gate (the tunnel client's connect): the underlying
 * networks' first reports within 2 s make one refresh at the end of that window and no reaction; then
 * a change of the underlying network reaches the tunnel client's network-change task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class NetworkChangeTest {

    /**
     * Runs the main-looper tasks that fall due within the next ms milliseconds of virtual time.
     * The throttle window below is measured in this time, not in wall time.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** An underlying network's capabilities: the transport, with internet. */
    public static NetworkCapabilities caps(int transport) {
        // Starts from an empty instance, so the result carries only the given transport and
        // NET_CAPABILITY_INTERNET.
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(transport);
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return caps;
    }

    private static long reactions() {
        long count = 0;
        // Scans every log entry whatever its tag and skips entries with null text.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("default network changed")) {
                count++;
            }
        }
        return count;
    }

    @Test
    public void underlyingChangeReachesTheTunnelAfterOneThrottledRefresh() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        ServerConfig server = TunnelHost.frankfurt();
        RoutingController routing = (RoutingController) ((ServiceComponent) ((AegisSoleApp) app).getDelegateValue()).routingController.get();
        TunnelManager manager = new TunnelManager(app, routing);
        TunnelHost.connect(manager, server);
        String firstSession = ((ConnectedState) manager.getState().getValue()).sessionId;
        // Locks the routing session to the server, so activeServer holds it until the network
        // change clears it below.
        routing.lockSession(server);

        Transport transport = new Transport(app, manager);
        transport.start();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        List<ConnectivityManager.NetworkCallback> callbacks = new ArrayList<>();
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            // Keeps only callbacks whose class name starts with Transport's, which also matches
            // its nested and anonymous classes. Exactly one is required.
            if (callback.getClass().getName().startsWith(Transport.class.getName())) {
                callbacks.add(callback);
            }
        }
        assertEquals(1, callbacks.size());
        ConnectivityManager.NetworkCallback callback = callbacks.get(0);
        Network wifi = ShadowNetwork.newInstance(101);
        Network cellular = ShadowNetwork.newInstance(102);

        // The networks' first reports, 1 s apart: nothing is published before the 2 s window ends,
        // then one refresh publishes Wi-Fi (preferred), and the tunnel is left alone.
        callback.onCapabilitiesChanged(cellular, caps(NetworkCapabilities.TRANSPORT_CELLULAR));
        idle(1000);
        callback.onCapabilitiesChanged(wifi, caps(NetworkCapabilities.TRANSPORT_WIFI));
        idle(900);
        assertEquals(NetworkType.None, transport.getState().getValue());
        // Cellular reported at 0 ms and Wi-Fi at 1000 ms, and the check at 1900 ms was still
        // inside the window. These 200 ms reach 2100 ms, past the window's end at 2000, so the
        // single refresh has run.
        idle(200);
        assertEquals(NetworkType.Wifi, transport.getState().getValue());
        // A changedAt of 0 shows that the first refresh is not counted as a change, which is why
        // no reaction is logged and the locked server stays in place.
        assertEquals(0L, transport.getChangedAt());
        assertEquals(0L, reactions());
        assertEquals(server, routing.activeServer.getValue());

        // Wi-Fi goes: the underlying network is now cellular, and the tunnel client dials the server again.
        callback.onLost(wifi);
        // Losing Wi-Fi switches the state at once, with no window, and stamps changedAt. The
        // tunnel's reaction runs from the looper and needs the 100 ms idle before its log line
        // appears.
        assertEquals(NetworkType.Cellular, transport.getState().getValue());
        assertTrue(transport.getChangedAt() > 0L);
        idle(100);
        assertEquals(1L, reactions());
        // The reaction clears the locked server and dials again. The wait ends only on a connected
        // state whose session id differs from the first one.
        assertNull(routing.activeServer.getValue());
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState
                && !firstSession.equals(((ConnectedState) manager.getState().getValue()).sessionId));
    }

    @Test
    public void theServicesUnderlyingNetworkMovesTheCarrierLaneOntoIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TunnelVpnService service = TunnelHost.bind(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ConnectivityManager.NetworkCallback underlying = null;
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            if (callback instanceof NetworkCallbackAdapter) {
                underlying = callback;
            }
        }
        // The tunnel's own interface is never taken as the network under it.
        Network vpn = ShadowNetwork.newInstance(103);
        underlying.onCapabilitiesChanged(vpn, caps(NetworkCapabilities.TRANSPORT_VPN));
        idle(100);
        // A pathHandle of 0 means the carrier has not been moved onto any network; the
        // VPN-transport report left it at 0.
        assertEquals(0L, service.carrier.pathHandle);
        Network cellular = ShadowNetwork.newInstance(102);
        // onAvailable alone, without any capabilities report, is enough to move the carrier onto
        // the cellular network's handle.
        underlying.onAvailable(cellular);
        idle(100);
        assertEquals(cellular.getNetworkHandle(), service.carrier.pathHandle);
    }
}
