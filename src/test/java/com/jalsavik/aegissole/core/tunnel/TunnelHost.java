/*
 * Gives the tunnel tests a shared way to host TunnelVpnService, a fixed test server, a connect
 * helper and a bounded wait on the main looper. bind must come before any TunnelManager binds,
 * because it is what makes bindService hand out this instance's binder.
 */
package com.jalsavik.aegissole.core.tunnel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import app.core.ConnectedState;
import app.core.ProtocolType;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Collections;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Assert;
import org.robolectric.Robolectric;

/** Test support: the VPN service hosted under Robolectric as the system binds it, and the tests' server. */
public final class TunnelHost {
    private TunnelHost() {
    }

    /** A created service whose binder answers the tunnel client's bind. */
    public static TunnelVpnService bind(Application app) {
        // create() runs onCreate only; the service is created here but never started.
        TunnelVpnService service = Robolectric.buildService(TunnelVpnService.class).create().get();
        // The binder is taken from onBind directly and registered for the service's component, so
        // every bindService to that component returns this same binder.
        IBinder binder = service.onBind(new Intent(app, TunnelVpnService.class));
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, TunnelVpnService.class), binder);
        return service;
    }

    /** A free-tier server in Germany. */
    public static ServerConfig frankfurt() {
        return new ServerConfig("de-1", "Frankfurt 1", "203.0.113.10", 443, "uuid-1", null, 0, ProtocolType.STANDARD, "tcp",
                true, null, null, "Germany", "Frankfurt", "DE", false, null, false, "free", null, null, null, Collections.emptyList(), 0.1,
                null, null, null, null, null, null, null, null, null, null, null, null, false);
    }

    /** Connects manager to server (Frankfurt 1, a plain proxy config) and waits until the service reports it connected. */
    public static void connect(TunnelManager manager, ServerConfig server) throws InterruptedException {
        manager.connect(server, "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        // The wait ends on the manager's state alone, not on the service's fields.
        runUntil(() -> manager.getState().getValue() instanceof ConnectedState);
    }

    /** Runs the main looper (200 ms steps, up to 20 s of its clock and 10 s of real time, for the tunnel's own threads) until done holds; fails if it never does. */
    public static void runUntil(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each step, so one that already holds costs no idling.
        // Each step moves the looper clock 200 ms and then sleeps 100 ms of wall time, which lets
        // the tunnel's own threads run.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }
        // Checked again after the loop, so a condition that turns false right after being met
        // still fails.
        Assert.assertTrue(done.getAsBoolean());
    }
}
