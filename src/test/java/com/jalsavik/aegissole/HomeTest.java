/*
 * UI tests of the Home screen through AppDriver. Each test signs in, waits for Home, taps by tag
 * or text, and asserts on the visible text and on what Robolectric recorded as started. Connect is
 * only followed up to the entitlement gate, because the test account has no entitlement. The
 * connected path is reached instead by calling TunnelManager.connect directly with the tunnel
 * service bound. Announcements come from the backend, and deep-link intents delivered to the
 * activity drive the announcement sheet.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import app.core.ContextFactory;
import app.core.CoroutineScope3;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;
import com.jalsavik.aegissole.core.tunnel.TunnelHost;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Home, signed in: connect meets the licence gate; the routing mode is switched and kept; the badge counts announcements
 * and opens their sheet, which a launched announcement takes over.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class HomeTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Signs in a fresh account and waits for the smart routing label, the marker that Home is
     * showing.
     */
    private void openHome() {
        app.account("h@x.test", "password1");
        app.signIn("h@x.test", "password1");
        app.sees(R.string.settings_routing_smart);
    }

    @Test
    public void connectWithoutAnEntitlementShowsTheNoticeAndStartsNoService() {
        openHome();
        // The VPN consent was given earlier (the system's prepare answers null).
        ShadowVpnService.setPrepareResult(null);
        app.tapTag("home.connectSwitch");
        app.sees(R.string.home_error_not_entitled_title);
        // No service was started, so the gate stopped the connect before the tunnel service.
        assertNull(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aConnectWaitingForTheVpnConsentGoesOnOnceItIsGiven() {
        openHome();
        // A non-null prepare intent means consent is still needed, so the connect first asks the
        // system.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        app.tapTag("home.connectSwitch");
        // The system's consent dialog, answered yes: the connect goes on, up to the licence gate.
        ShadowActivity.IntentForResult asked = shadowOf(app.activity).getNextStartedActivityForResult();
        shadowOf(app.activity).receiveResult(asked.intent, Activity.RESULT_OK, null);
        app.sees(R.string.home_error_not_entitled_title);
    }

    @Test
    public void theRoutingModeChangesWhatHomeShowsAndIsKept() {
        openHome();
        // Switches from smart to global by tapping the two labels in turn.
        app.tap(R.string.settings_routing_smart);
        app.tap(R.string.settings_routing_global);
        app.sees(R.string.settings_routing_global);
        // Restarting the activity and still seeing global shows that the mode was stored and not
        // only held by the screen.
        app.start();
        app.sees(R.string.settings_routing_global);
    }

    @Test
    public void theBadgeCountsTheUnreadAnnouncements() {
        openHome();
        // The stand-in's one announcement, fetched for the device's locale by Home's view model.
        app.sees("1");
    }

    @Test
    public void tappingTheBadgeOpensTheAnnouncementsMarksThemReadAndEachLaunchTakesTheOneSheet() {
        // Two announcements are published before sign-in, so together with the default one the
        // unread count is 3.
        app.backend.publishAnnouncement("maintenance", "Maintenance tonight", "Servers restart at 02:00.");
        app.backend.publishAnnouncement("outage", "Outage resolved", "All servers are back.");
        openHome();
        // The badge is the button showing the unread count (a latency may show "3" too, on no button).
        app.until(() -> buttonShowing("3") != null);
        // onClick is invoked directly and the main looper is then idled, so the sheet is shown
        // before the texts are read.
        buttonShowing("3").onClick.invoke();
        ShadowLooper.idleMainLooper();
        // The default announcement's text appearing shows the list opened.
        app.sees("Welcome to Aegis");
        // Shown, they are marked read: the badge drops.
        app.until(() -> buttonShowing("3") == null);
        // Two announcements' links, one after the other: one sheet shows each one's detail in turn, the list is gone.
        app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("aegissole://announcement/maintenance")));
        app.sees(R.string.announcements_support_title);
        assertTrue(app.texts().toString(), app.texts().contains("Servers restart at 02:00.")
                && !app.texts().contains("Welcome to Aegis"));
        app.activity.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("aegissole://announcement/outage")));
        app.until(() -> app.texts().contains("All servers are back.") && !app.texts().contains("Servers restart at 02:00."));
        // Back leaves the detail for the list, then dismisses the sheet (its onDismiss), leaving Home.
        assertTrue(ContextFactory.dispatchBack());
        app.sees("Maintenance tonight");
        assertTrue(ContextFactory.dispatchBack());
        app.until(() -> !app.texts().contains("All servers are back.") && app.texts().contains("Choose a server"));
    }

    /**
     * Returns the first enabled clickable node that has a node with exactly the given text among
     * its nodes, or null when there is none; the until checks rely on that null to see the badge
     * drop.
     */
    private CoroutineScope3.Node buttonShowing(String text) {
        for (CoroutineScope3.Node node : app.tree().all()) {
            // Disabled and non-clickable nodes are skipped, so plain text showing the same number
            // is not taken for the badge.
            if (node.onClick != null && node.enabled) {
                for (CoroutineScope3.Node each : node.all()) {
                    if (text.equals(each.text)) {
                        return node;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void behindTheGateTheServiceStatesReachHomeAndItsSwitchDisconnects() {
        openHome();
        Application application = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(application);
        ServerConfig server = TunnelHost.frankfurt();
        // Behind the gate: the test starts at the tunnel client's connect, as the activator does once entitled.
        TunnelManager tunnel = (TunnelManager) ((ServiceComponent) ((AegisSoleApp) application).getDelegateValue()).tunnelManagerProvider.get();
        // Connects with a minimal outbound config and a display name; the manager's state then
        // drives Home's labels.
        tunnel.connect(server, "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        app.sees("Connected");
        // Germany is the country shown for the Frankfurt server.
        app.sees("Germany");
        // The same switch used while connected disconnects, and Home then shows Disconnected.
        app.tapTag("home.connectSwitch");
        app.sees("Disconnected");
    }
}
