/*
 * Robolectric tests that drive the app's TunnelManager against a bound TunnelVpnService, using a
 * shadow VpnService.Builder whose establish gives a descriptor over a temp file. Each test first
 * sets the VPN consent result to null, binds the service through TunnelHost, builds a manager on
 * the same Application, and then waits on TunnelHost.runUntil predicates while the main looper and
 * the service's work move the state along. The tests cover connect and stop, the notification's
 * disconnect and the diagnostics consent, data-plane failover and a server switch that keeps the
 * first connect's config, a path-quality challenger switch, a dial that ends after the service is
 * destroyed, a start that misses its deadline, and an owner's sign-out, an orphaned bind and
 * destroy.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.VpnService;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;

import app.core.ActiveTunnel;
import app.core.CacheKey;
import app.core.ConnectedState;
import app.core.ConnectingState3;
import app.core.ConnectionState;
import app.core.DialRole;
import app.core.LatencyStore;
import app.core.OwnerHashes;
import app.core.PathQualityTask;
import app.core.ProtocolType;
import app.core.ReconnectingStatus;
import app.core.SessionStoreCompanion;
import app.core.TrafficCounters;
import app.core.TunnelEngine;
import app.core.TunnelManager;
import app.core.TunnelState2;

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.server.ServerConfig;

import engine.Engine;

import java.io.File;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Connect and disconnect through the VPN service, started behind the entitlement gate at the tunnel
 * client's connect: the app-side state goes connecting, then connected with the server's name, the
 * traffic counters move, and the user's stop ends in disconnected with the service stopped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class TunnelConnectTest {

    /**
     * Robolectric's VpnService.Builder has no system VPN behind it (and the JVM's InetAddress lacks
     * Android's numeric parse): the addresses are taken as given and establish gives a file's descriptor.
     */
    @Implements(VpnService.Builder.class)
    public static class ShadowVpnBuilder {
        /**
         * The builder this shadow belongs to; each overridden setter returns it so the service's
         * builder call chain continues unchanged.
         */
        @RealObject
        private VpnService.Builder real;

        @Implementation
        protected VpnService.Builder addAddress(String address, int prefixLength) {
            // The address and prefix are accepted without any parse or check, so any string the
            // service passes is taken as given.
            return real;
        }

        @Implementation
        protected VpnService.Builder addRoute(String address, int prefixLength) {
            return real;
        }

        @Implementation
        protected VpnService.Builder addDnsServer(String address) {
            return real;
        }

        @Implementation
        protected ParcelFileDescriptor establish() throws IOException {
            // A fresh temp file each call gives establish a real readable and writable descriptor,
            // so the service gets a usable tun handle instead of null.
            File tun = File.createTempFile("tun", null);
            return ParcelFileDescriptor.open(tun, ParcelFileDescriptor.MODE_READ_WRITE);
        }
    }

    @Test
    public void connectReachesConnectedCountsTrafficAndStopDisconnects() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user has answered the VPN consent (VpnService.prepare gives no consent intent).
        ShadowVpnService.setPrepareResult(null);
        // The same service instance whose sessionId and state fields the assertions below read.
        TunnelVpnService service = TunnelHost.bind(app);

        ServerConfig server = TunnelHost.frankfurt();
        TunnelManager manager = new TunnelManager(app);
        // A new manager starts in ConnectingState3.INSTANCE, and the stop at the end of this test
        // must bring it back to that same singleton.
        assertSame(ConnectingState3.INSTANCE, manager.getState().getValue());

        // The second argument is the engine config JSON; the third is the display name that
        // ConnectedState.serverName must carry later.
        manager.connect(server, "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        // The state has already moved on when connect returns, before any looper has run.
        assertSame(ReconnectingStatus.INSTANCE, manager.getState().getValue());
        // Robolectric records the startService intent rather than starting anything, so the test
        // checks that its component is the VPN service.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TunnelVpnService.class.getName(), started.getComponent().getClassName());

        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
        ConnectedState connected = (ConnectedState) manager.getState().getValue();
        assertEquals("Frankfurt 1", connected.serverName);
        assertNotNull(connected.sessionId);
        // The manager and the service must agree on the session id, which shows the connected
        // state came from this service's session.
        assertEquals(connected.sessionId, service.sessionId);

        TunnelHost.runUntil(() -> manager.getTraffic().getValue() != null);
        long first = ((TrafficCounters) manager.getTraffic().getValue()).rxBytes;
        // rxBytes must rise strictly above its first reading, so at least two traffic updates have
        // to arrive after the connect.
        TunnelHost.runUntil(() -> ((TrafficCounters) manager.getTraffic().getValue()).rxBytes > first);
        assertTrue(manager.uptimeMs() >= 0L);

        manager.stop();
        // Both sides must settle: the manager back to the idle singleton and the service in
        // DISCONNECTED.
        TunnelHost.runUntil(() -> manager.getState().getValue() == ConnectingState3.INSTANCE && service.state == TunnelState2.DISCONNECTED);
        ConnectionState end = (ConnectionState) manager.getState().getValue();
        assertSame(ConnectingState3.INSTANCE, end);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Stopping must also unbind, which leaves at least one recorded unbound connection.
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() > 0);
    }

    @Test
    public void theNotificationsDisconnectStopsTheTunnelAndTheConsentIntentIsKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        ServerConfig server = TunnelHost.frankfurt();
        TunnelManager manager = new TunnelManager(app);
        TunnelHost.connect(manager, server);
        // The foreground notification names the connection and offers Disconnect.
        android.app.NotificationManager notifications = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getAllNotifications().toString(), shadowOf(notifications).getAllNotifications().size() > 0);

        // onStartCommand is called directly with the disconnect action, as the notification's
        // action would deliver it; the start id is arbitrary.
        service.onStartCommand(new Intent(TunnelVpnService.ACTION_DISCONNECT), 0, 2);
        TunnelHost.runUntil(() -> manager.getState().getValue() == ConnectingState3.INSTANCE && service.state == TunnelState2.DISCONNECTED);
        assertTrue(shadowOf(service).isStoppedBySelf());

        service.onStartCommand(new Intent(TunnelVpnService.ACTION_SET_DIAGNOSTICS_CONSENT).putExtra("diagnostics_enabled", false), 0, 3);
        // The read defaults to true when the key is missing, so the assertion holds only if the
        // service explicitly stored false.
        assertTrue(!app.getSharedPreferences("aegis_diagnostics", 0).getBoolean("aegis_diagnostics_enabled", true));
    }
    @Test
    public void aDataPlaneFailureFailsOverAndASwitchKeepsTheConnectConfig() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        TunnelManager manager = new TunnelManager(app);
        // The CacheKey ties this session to owner user-1 with generation 3; the config carries
        // uuid, ad_block and routing, which the switch below must keep.
        manager.connect(TunnelHost.frankfurt(), "{\"uuid\":\"tunnel-1\",\"ad_block\":true,\"routing\":{\"rules\":[]}}", "Frankfurt 1", new CacheKey("user-1", 3L));
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
        String lost = ((ConnectedState) manager.getState().getValue()).sessionId;

        // The service's data plane fails (its stats read timed out): the handler's failover (StateTask) connects again.
        TunnelVpnService.setState(service, false, TunnelState2.ERROR, "data plane unavailable", false, null, 24);
        // A new ConnectedState is not enough; its sessionId must differ from the lost one, proving
        // a fresh session replaced the failed one.
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState
                && !lost.equals(((ConnectedState) manager.getState().getValue()).sessionId));

        // A switch to another server (SwitchServerAction) sends it with the connect's credential, rules and ad-block choice.
        ServerConfig other = frankfurt2();
        // The stop comes before the start, the same order a switch uses, so the tunnel is down
        // when the other server is dialled.
        manager.stopTunnel("user switchServer");
        manager.startTunnel(other, false, false, null);
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState
                && "Frankfurt 2".equals(((ConnectedState) manager.getState().getValue()).serverName));
        // The session record's configId holds the JSON actually sent for the switch.
        JsonObject sent = JsonElementKt.getJsonObject(Json.Default.parseToJsonElement(SessionStoreCompanion.readSession(app).configId));
        // uuid and ad_block come from the first connect's config, not from the new server, while
        // name comes from frankfurt2.
        assertEquals("\"tunnel-1\"", sent.get("uuid").toString());
        assertEquals("true", sent.get("ad_block").toString());
        assertEquals("\"Frankfurt 2\"", sent.get("name").toString());
        assertNotNull(sent.get("routing"));
    }

    private static ServerConfig frankfurt2() {
        // A second server with its own id and name; the assertions only rely on the name
        // "Frankfurt 2".
        return new ServerConfig("de-2", "Frankfurt 2", "203.0.113.11", 443, "uuid-2", null, 0, ProtocolType.STANDARD, "tcp",
                true, "", "", "Germany", "Frankfurt", "DE", false, null, false, "free", null, null, null, Collections.emptyList(), 0.1,
                null, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    @Test
    public void aChallengerPathThatLostItsTrialSwitchesTheDialToTheServerAskedFor() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelHost.bind(app);
        TunnelManager manager = new TunnelManager(app);
        // The session's second path is twice as slow as its first: the picker backs off and allows no soft rotate.
        PathQualityCoordinator coordinator = new PathQualityCoordinator(null, new LatencyStore(null));
        // Held in an array so the clock lambda can change it between calls.
        double[] now = {1_000_000};
        // Each read of the clock adds 10 before returning, so reads give 1,000,010, then 1,000,020
        // and so on, always increasing.
        coordinator.clock = () -> now[0] += 10;
        // Session id s-1 is the one the challenger below names, so the samples and the challenger
        // belong to the same session.
        ConnectedState probed = new ConnectedState(0L, "Frankfurt 1", "s-1");
        for (int i = 0; i < 12; i++) {
            // With i from 0 to 5 the first endpoint gets latency 100, and with i from 6 to 11 the
            // second gets 200, six samples each.
            coordinator.recordEgressSuccess(probed, 7L, i < 6 ? "203.0.113.10:443" : "203.0.113.20:443", i < 6 ? 100 : 200);
        }
        // Attached before connect so the dial sees the samples already recorded.
        manager.attachPathQuality(coordinator);
        manager.connect(TunnelHost.frankfurt(), "{\"uuid\":\"tunnel-1\"}", "Frankfurt 1", new CacheKey("user-1", 3L));
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);

        // The dial's deferred decision (PathQualityTask) on the live challenger: refused, so the full switch runs.
        ActiveTunnel challenger = new ActiveTunnel(TunnelHost.frankfurt().id, DialRole.challenger, "203.0.113.20", "s-1", 1L);
        // The fence counter and dial epoch are the manager's current values and the deadline is 60
        // s ahead, so the task is not stale; now() runs it at once instead of waiting.
        new PathQualityTask(manager, manager.fenceCounter.counter.get(), manager.dialEpoch, SystemClock.elapsedRealtime() + 60_000L,
                challenger, frankfurt2()).now();
        // The plain session has no residential backing, so the switch sends no disconnect of its own (ConnectActionRequest
        // kind 7) and goes on once DelayedCheck's 7 s have run out.
        Thread.sleep(7_000L);
        // Success means the manager finished the full switch and reconnected under Frankfurt 2's
        // name.
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState
                && "Frankfurt 2".equals(((ConnectedState) manager.getState().getValue()).serverName));
    }

    @Test
    public void aDialThatEndsAfterTheServiceWentIsStopped() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        // A dial's engines run, and the service is destroyed before the dial's outcome reaches the main thread.
        TunnelVpnService.startSession(service, "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1", null, null, null, null, null, null, 0);
        // Waiting on a no-op submitted to the session I/O executor lets the dial's engine start go
        // first, so the engine runs when checked.
        service.sessionIoExecutor.submit(() -> null).get();
        assertTrue(Engine.isRunning());
        service.onDestroy();
        // Idling the main looper delivers the dial outcome that was posted before the destroy;
        // handling it must stop the engine.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!Engine.isRunning());
    }

    @Test
    public void aStartPastItsDeadlineEndsTheProcessWithANotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        List<Message> notices = new ArrayList<>();
        // Message.obtain copies each message because the looper recycles the original after
        // handling it.
        service.clients.add(new Messenger(new Handler(Looper.getMainLooper(), message -> notices.add(Message.obtain(message)))));
        // A zero deadline makes any start late, which forces the deadline path.
        service.startDeadlineMs = 0L;
        new TunnelManager(app).connect(TunnelHost.frankfurt(), "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        // ShadowProcess records the kill instead of ending the test JVM, so the test can go on to
        // read the notice.
        TunnelHost.runUntil(() -> ShadowProcess.wasKilled(android.os.Process.myPid()));
        TunnelHost.runUntil(() -> notices.stream().anyMatch(message -> message.what == 13));
        Message notice = notices.stream().filter(message -> message.what == 13).findFirst().get();
        // The notice with what 13 carries a reason string that begins with the deadline marker.
        assertTrue(notice.getData().getString("reason").startsWith("start_deadline@"));
    }

    @Test
    public void theOwnersSignOutAndAnOrphanedBindEndTheSessionAndDestroyReleasesTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(app);
        TunnelManager manager = new TunnelManager(app);
        manager.connect(TunnelHost.frankfurt(), "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1", new CacheKey("user-1", 3L));
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
        // The service keeps the owner as a hash of the user id, never the raw id.
        assertEquals(OwnerHashes.hashOwner("user-1"), service.lastOwner.owner);
        // The owner signs out: its session ends (MSG 5) and the fence passes its generation.
        manager.invalidateOwner();
        TunnelHost.runUntil(() -> service.state == TunnelState2.DISCONNECTED && manager.getState().getValue() == ConnectingState3.INSTANCE);
        // The CacheKey's generation was 3, so passing it leaves the fence at 4.
        assertEquals(4L, service.disconnectFence);

        // A client binds to a session whose record is gone: it is orphaned and stops.
        manager.connect(TunnelHost.frankfurt(), "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        TunnelHost.runUntil(() -> service.state == TunnelState2.CONNECTED);
        // Removing the restart record leaves the running session without a record, which makes the
        // next bind see it as orphaned.
        SessionStoreCompanion.clearRestartRecord(app);
        service.onBind(new Intent(app, TunnelVpnService.class));
        TunnelHost.runUntil(() -> service.state == TunnelState2.DISCONNECTED);

        // The service goes while a session runs: its engine is released and its session token dropped.
        manager.connect(TunnelHost.frankfurt(), "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        TunnelHost.runUntil(() -> service.state == TunnelState2.CONNECTED);
        // The engine is captured first because the assertions after onDestroy read it, and the
        // token check shows the session state itself is cleared.
        TunnelEngine engine = service.engine;
        service.onDestroy();
        assertTrue(!engine.running);
        assertNull(service.sessionState.token);
    }
}
