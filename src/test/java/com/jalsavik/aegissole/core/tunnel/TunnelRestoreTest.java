/*
 * Checks what a fresh TunnelVpnService does when onStartCommand arrives with no intent after the
 * previous instance was destroyed. connected builds and binds a service through a
 * ServiceController, connects a manager with a CacheKey, and returns the controller so the test
 * can destroy that instance. restarted builds the next instance and delivers the null-intent
 * start. The restored case must reach CONNECTED with the saved config and a new session. The
 * declined cases must stay DISCONNECTED with no engine and the foreground stopped, and they differ
 * in whether the session record survives.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import app.core.CacheKey;
import app.core.ConnectedState;
import app.core.OwnerHashes;
import app.core.SessionProfile;
import app.core.SessionStoreCompanion;
import app.core.TunnelManager;
import app.core.TunnelState2;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The START_STICKY restore, the session started behind the entitlement gate at the tunnel client's
 * connect: when Android ends the service and restarts it with no intent, the new instance dials the
 * last session's server again with its config; a session the user stopped, one under placement or a
 * residential one is not restored, and the idle service leaves the foreground.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class TunnelRestoreTest {
    /**
     * One constant, so the restored engine's config can be compared with exactly the string the
     * connect sent.
     */
    private static final String CONFIG = "{\"outbounds\":[{\"tag\":\"proxy\"}]}";

    /** Hosts the service, connects the client to it and waits for the session. */
    private static ServiceController<TunnelVpnService> connected(TunnelManager[] client) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        // Unlike TunnelHost.bind, this keeps the ServiceController so the test can run the
        // service's destroy path later.
        ServiceController<TunnelVpnService> controller = Robolectric.buildService(TunnelVpnService.class).create();
        IBinder binder = controller.get().onBind(new Intent(app, TunnelVpnService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunnelVpnService.class), binder);
        ServerConfig server = TunnelHost.frankfurt();
        TunnelManager manager = new TunnelManager(app);
        manager.connect(server, CONFIG, "Frankfurt 1", new CacheKey("user-1", 3L));
        TunnelHost.runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
        client[0] = manager;
        return controller;
    }

    /** Android restarts the ended service: a fresh instance gets onStartCommand with no intent. */
    private static ServiceController<TunnelVpnService> restarted() throws InterruptedException {
        ServiceController<TunnelVpnService> controller = Robolectric.buildService(TunnelVpnService.class).create();
        // The service must answer START_STICKY even for a null intent; the start uses flags 0 and
        // start id 2.
        assertEquals(Service.START_STICKY, controller.get().onStartCommand(null, 0, 2));
        // A 200 ms idle lets the restore work posted to the main looper begin, and the caller
        // waits for its result.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return controller;
    }

    @Test
    public void stickyRestartRestoresTheLastSession() throws Exception {
        TunnelManager[] client = new TunnelManager[1];
        ServiceController<TunnelVpnService> first = connected(client);
        String firstSession = first.get().sessionId;
        // destroy stands for Android ending the service; the session record written during the
        // connect stays for the next instance.
        first.destroy();

        ServiceController<TunnelVpnService> restarted = restarted();
        TunnelVpnService service = restarted.get();
        TunnelHost.runUntil(() -> service.state == TunnelState2.CONNECTED);
        assertEquals("Frankfurt 1", service.serverName);
        // Equal to CONFIG exactly, so the saved config is reused as it was sent.
        assertEquals(CONFIG, service.engine.configJson);
        assertNotNull(service.sessionId);
        assertTrue(!firstSession.equals(service.sessionId));
        assertTrue(NativeTunnel.isRunning);
        // The restored service stays in the foreground, unlike the declined cases below.
        assertTrue(!shadowOf(service).isForegroundStopped());
        restarted.destroy();
    }

    @Test
    public void stickyRestartLeavesAUserStopAPlacementAndAResidentialSessionDown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user stopped the session (UserStopTask): its owner's stop marker is written, nothing is left to restore.
        TunnelManager[] client = new TunnelManager[1];
        ServiceController<TunnelVpnService> first = connected(client);
        client[0].stop();
        TunnelHost.runUntil(() -> first.get().state == TunnelState2.DISCONNECTED);
        // The marker in the no-backup directory holds the hashed owner, a colon and the 3 from the
        // connect's CacheKey.
        assertEquals(OwnerHashes.hashOwner("user-1") + ":3", new String(Files.readAllBytes(app.getNoBackupFilesDir().toPath().resolve("aegis_user_stop.marker"))));
        first.destroy();
        TunnelVpnService afterStop = restarted().get();
        // Two seconds of looper time give the service the chance to restore before the asserts
        // show that it did not.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(TunnelState2.DISCONNECTED, afterStop.state);
        assertNull(afterStop.engine);
        assertTrue(shadowOf(afterStop).isForegroundStopped());

        // Placement allocation is on: the session waits for the main process's admission.
        app.getSharedPreferences("fleet_placement", 0).edit().putBoolean("allocation_enabled", true).commit();
        ServiceController<TunnelVpnService> second = connected(client);
        second.destroy();
        TunnelVpnService underPlacement = restarted().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertSame(TunnelState2.DISCONNECTED, underPlacement.state);
        assertNull(underPlacement.engine);
        assertTrue(shadowOf(underPlacement).isForegroundStopped());
        // Under placement the record is kept, while the residential case below ends with the
        // record removed.
        assertNotNull(SessionStoreCompanion.readSession(app));

        // A residential session needs a fresh dial answer: declined and dropped.
        app.getSharedPreferences("fleet_placement", 0).edit().clear().commit();
        // Written straight to the store with no connect, and true follows the SessionProfile.
        SessionStoreCompanion.writeSession(app, CONFIG, "Home exit", new SessionProfile("s-1", 0L), true, null, -1L);
        TunnelVpnService residential = restarted().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The record's removal is waited for rather than checked once, since it can land after the
        // 2 s idle.
        TunnelHost.runUntil(() -> SessionStoreCompanion.readSession(app) == null);
        assertSame(TunnelState2.DISCONNECTED, residential.state);
        assertNull(residential.engine);
        assertTrue(shadowOf(residential).isForegroundStopped());
    }
}
