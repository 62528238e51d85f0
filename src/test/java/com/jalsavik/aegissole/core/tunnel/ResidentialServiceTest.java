/*
 * Tests the VPN service's residential path by speaking its Messenger protocol directly. setUp
 * binds the service and registers a client messenger with message 3, connect builds message 1, and
 * disconnect sends message 2. Every reply the client gets is copied into received, and last(what)
 * returns the data of the newest reply of one kind, which the tests poll with TunnelHost.runUntil.
 * State reports arrive as message 10 with a state_kind: 2 follows a connect, 0 a disconnect and 5
 * a failed start. Messages 14, 16, 18 and 19 carry loss, refusal, completion and direct-offer
 * data. NativeTunnel.isLoaded is static and is reset after each test.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.core.BridgeConnected;
import app.core.BridgeStopped;
import app.core.GateStorage;
import app.core.PendingEntry;
import app.core.ResidentialDatagram;
import app.core.SecretMaterialFactory;
import app.core.Storage;
import app.core.TunnelState2;

import com.jalsavik.aegissole.core.residential.lane.NativeLane;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import tunnelengine.ResidentialBridge;

/**
 * The residential path inside the VPN service, behind the plan gate: the service is handed a
 * residential CONNECT as the app side builds it (ResidentialBundles' keys). The bridge to the relay
 * comes up through the factory and the session is reported connected; a bridge failure is reported
 * as liveness lost; DISCONNECT stops the bridge and reports disconnected. The v6 lane starts on the
 * network's global IPv6 address, its endpoint goes out as a direct offer, and it stops with the
 * session. A closed gate or an unavailable engine refuses the dial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class ResidentialServiceTest {
    private static final String SESSION_REF = "5f0c2a4e-8b1d-4c3e-9f7a-1b2c3d4e5f60";

    private final List<Message> received = new ArrayList<>();
    /**
     * Replies are copied at once, because the Looper recycles a Message after its handler returns.
     * The copied Bundle keeps the data after the original is reused.
     */
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Message copy = Message.obtain(null, msg.what);
            copy.setData(new Bundle(msg.getData()));
            received.add(copy);
        }
    });
    private Application app;
    private TunnelVpnService service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        service = TunnelHost.bind(app);
        Message register = Message.obtain(null, 3);
        register.replyTo = client;
        service.messenger.send(register);
    }

    @After
    public void tearDown() {
        // One test sets this static to false for an unavailable engine; resetting it here keeps
        // that value out of later tests.
        NativeTunnel.isLoaded = true;
    }

    /** A residential CONNECT as the app's dialer sends it (a relay of the dial answer, the lane as given). */
    private void connect(boolean laneEnabled) throws Exception {
        connect(laneEnabled, "relay.example");
    }

    private void connect(boolean laneEnabled, String relayHost) throws Exception {
        connect(laneEnabled, relayHost, new Bundle());
    }

    /** A residential CONNECT that also carries datagram material: its relay, attestation and keys. */
    private static Bundle datagramMaterial(String relayHost, int port) {
        // Builds the attestation by hand. Byte 0 is 1, offset 17 holds what SecretMaterialFactory
        // derives from the private key, offset 49 holds a long of 1, and offset 65 holds a time in
        // epoch seconds one hour ahead. All other bytes stay zero.
        byte[] privateKey = new byte[32];
        java.util.Arrays.fill(privateKey, (byte) 7);
        byte[] attestation = new byte[139];
        attestation[0] = 1;
        System.arraycopy(SecretMaterialFactory.derive(privateKey), 0, attestation, 17, 32);
        java.nio.ByteBuffer.wrap(attestation, 49, 8).putLong(1L);
        java.nio.ByteBuffer.wrap(attestation, 65, 8).putLong(System.currentTimeMillis() / 1000 + 3600);
        Bundle material = new Bundle();
        material.putString("residential_datagram_relay_host", relayHost);
        material.putInt("residential_datagram_port", port);
        material.putByteArray("residential_datagram_auth", attestation);
        material.putByteArray("residential_datagram_private", privateKey);
        material.putByteArray("residential_datagram_host_pub", new byte[32]);
        return material;
    }

    /**
     * Fills the caller's bundle in place, so any datagram material already in it travels with the
     * residential keys. Request sequence 7 is what the completion and refusal assertions look for.
     */
    private void connect(boolean laneEnabled, String relayHost, Bundle data) throws Exception {
        data.putString("config_json", "{\"outbounds\":[{\"tag\":\"proxy\"}]}");
        data.putString("server_name", "Residential DE");
        data.putString("owner_hash", "owner-1");
        data.putLong("owner_generation", 3L);
        data.putLong("request_sequence", 7L);
        data.putBoolean("is_residential", true);
        data.putString("residential_short_id", "0a1b2c3d4e5f6071");
        data.putString("residential_relay_host", relayHost);
        data.putInt("residential_relay_port", 8443);
        data.putString("residential_kind", "residential_carrier_v1");
        data.putString("residential_session_ref", SESSION_REF);
        data.putString("residential_country_code", "de");
        data.putLong("residential_dial_started_at_ms", 1_700_000_000_000L);
        data.putLong("telemetry_owner_generation", 3L);
        data.putBoolean("residential_lane_enabled", laneEnabled);
        Message connect = Message.obtain(null, 1);
        connect.setData(data);
        connect.replyTo = client;
        service.messenger.send(connect);
    }

    private Bundle last(int what) {
        // Searches from the end, so the newest reply of that kind wins once several have arrived.
        // It returns null if none has arrived yet.
        for (int i = received.size() - 1; i >= 0; i--) {
            if (received.get(i).what == what) {
                return received.get(i).getData();
            }
        }
        return null;
    }

    /**
     * Looks only at the latest state report, so an earlier report of the same kind cannot satisfy
     * a wait after the state has moved on. A missing state_kind reads as -1 and matches no kind.
     */
    private boolean stateIs(int kind) {
        Bundle state = last(10);
        return state != null && state.getInt("state_kind", -1) == kind;
    }

    /**
     * Sends message 2, marked user-initiated, for the given session id. The tests pass the
     * service's current sessionId.
     */
    private void disconnect(String sessionId) throws Exception {
        Bundle data = new Bundle();
        data.putBoolean("user_initiated", true);
        data.putString("session_id", sessionId);
        Message stop = Message.obtain(null, 2);
        stop.setData(data);
        service.messenger.send(stop);
    }

    @Test
    public void residentialDialConnectsThroughTheBridgeReportsLossAndStops() throws Exception {
        GateStorage.of(app).setEnabled(true);
        connect(false, "relay.example", datagramMaterial("203.0.113.7", 9443));
        TunnelHost.runUntil(() -> stateIs(2));
        // The CONNECT's datagram material is kept as its pending lease (the first commit's ResidentialBridgeLoader).
        ResidentialDatagram datagram = (ResidentialDatagram) ((PendingEntry) service.pendingRegistry.entry).answer;
        assertEquals("203.0.113.7:9443", datagram.endpoint);
        assertSame(BridgeConnected.INSTANCE, service.residential.bindingState.getValue());
        ResidentialBridge bridge = (ResidentialBridge) service.residential.getHandle().bridge;
        assertTrue(bridge.isRunning());
        // Message 18 echoes the CONNECT's request_sequence and uses the residential session ref as
        // the session id.
        Bundle completed = last(18);
        assertEquals(7L, completed.getLong("request_sequence"));
        assertEquals(SESSION_REF, completed.getString("session_id"));
        assertEquals("Residential DE", last(10).getString("server_name"));

        // The engine reports the relay gone: the app hears the session's liveness is lost.
        service.residential.statusListener.onStatusChanged("error", "relay closed");
        TunnelHost.runUntil(() -> last(14) != null);
        assertEquals(service.sessionId, last(14).getString("session_id"));
        assertEquals("bridge unavailable", last(14).getString("reason"));

        disconnect(service.sessionId);
        TunnelHost.runUntil(() -> stateIs(0) && service.state == TunnelState2.DISCONNECTED);
        // The native stop runs on the controller's command queue.
        TunnelHost.runUntil(() -> !bridge.isRunning());
        assertSame(BridgeStopped.INSTANCE, service.residential.bindingState.getValue());
        // Stopping also drops the residential answer that was kept for the session.
        assertNull(service.residentialAnswer);
    }

    @Test
    public void theV6LaneOffersItsEndpointAndStopsWithTheSession() throws Exception {
        GateStorage.of(app).setEnabled(true);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        LinkProperties properties = new LinkProperties();
        // Two addresses are given, so the lane must skip the link-local fe80::1 and choose the
        // global 2001:db8:4:5::7.
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("fe80::1"), 64));
        properties.addLinkAddress(new LinkAddress(InetAddress.getByName("2001:db8:4:5::7"), 64));
        // The properties are attached to the active network, which is where the lane finds its
        // address.
        shadowOf(manager).setLinkProperties(manager.getActiveNetwork(), properties);

        connect(true);
        // The lane starts because the CONNECT's residential_lane_enabled flag is true. The offer
        // may arrive after the connected state, so the wait needs both conditions.
        TunnelHost.runUntil(() -> stateIs(2) && last(19) != null);
        Bundle offer = last(19);
        assertEquals("0a1b2c3d4e5f6071", offer.getString("direct_offer_short_id"));
        // The offered address is InetAddress's uncompressed text form, while lastPrefix below uses
        // the compressed form with the /64 length.
        assertEquals("2001:db8:4:5:0:0:0:7", offer.getString("direct_offer_addr"));
        assertEquals(NativeLane.consumerPort, offer.getInt("direct_offer_port"));
        // 32 hex characters make a 16-byte nonce.
        assertEquals(32, offer.getString("direct_offer_nonce_hex").length());
        assertTrue(NativeLane.consumerRunning && NativeLane.splicerRunning);
        assertEquals("2001:db8:4:5::/64", service.v6Lane.lastPrefix);

        disconnect(service.sessionId);
        TunnelHost.runUntil(() -> stateIs(0));
        assertFalse(NativeLane.consumerRunning || NativeLane.splicerRunning);
        // Disconnect drops the v6Lane field as well as stopping the native consumer and splicer.
        assertNull(service.v6Lane);
    }

    @Test
    public void aClosedGateOrAnUnavailableEngineRefusesTheDial() throws Exception {
        new Storage(app).setEnabled(false); // the app's residential flag, which the service reads as its gate
        connect(false);
        // A closed gate refuses with message 16 and reason gate_refused, and no residential
        // controller is created.
        TunnelHost.runUntil(() -> last(16) != null);
        assertEquals("gate_refused", last(16).getString("reason"));
        assertNull(service.residential);

        // received is cleared so that last(16) cannot return the first refusal.
        received.clear();
        GateStorage.of(app).setEnabled(true);
        // With the gate open but the native library marked unloaded, the refusal gives the same
        // gate_refused reason and echoes request sequence 7.
        NativeTunnel.isLoaded = false;
        connect(false);
        TunnelHost.runUntil(() -> last(16) != null);
        assertEquals("gate_refused", last(16).getString("reason"));
        assertEquals(7L, last(16).getLong("request_sequence"));
        assertNull(service.residential);
        assertFalse(stateIs(2));
    }

    @Test
    public void aBridgeThatCannotReachItsRelayFailsTheDial() throws Exception {
        GateStorage.of(app).setEnabled(true);
        connect(false, "relay.invalid");
        // A host under the reserved .invalid name never resolves, so the start fails. State 5
        // carries the error message and message 16 carries the reason start_failed.
        TunnelHost.runUntil(() -> stateIs(5));
        assertEquals("Unable to start residential session", last(10).getString("error_message"));
        assertEquals("start_failed", last(16).getString("reason"));
        assertEquals(7L, last(16).getLong("request_sequence"));
        // After the failure the controller exists, but its binding is stopped, it holds no handle,
        // and the native tunnel is not left running.
        assertSame(BridgeStopped.INSTANCE, service.residential.bindingState.getValue());
        assertNull(service.residential.getHandle());
        assertFalse(NativeTunnel.isRunning);
    }
}
