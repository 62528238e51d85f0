/*
 * Drives the server list and Home through the UI, with the tunnel's VPN builder shadowed. Each
 * test works on the node tree. tap runs the click of the last enabled clickable node holding a
 * given text, texts gathers every text under a node, and automaticPickRow finds the row of the
 * automatic pick. The routing test compares what the screen shows with
 * RoutingController.peekServer before and after changing the routing intent and the failed-server
 * set. The connected test compares the VpnService's session id before and after another server is
 * chosen.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.core.PlaceNames;
import app.core.ConnectedState;
import app.core.CoroutineHost;
import app.core.CoroutineScope3;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.intent.RoutingIntent;
import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;
import com.jalsavik.aegissole.core.tunnel.TunnelHost;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;
import org.robolectric.shadows.ShadowLooper;

/**
 * The server list: the automatic pick shown is the server routing's ranking would dial; the automatic location (its pick
 * marked) is chosen from Home's chooser; a locked server shows what it requires and is not chosen, an unlocked one is,
 * until Home's "Reset to smart"; choosing another server while connected redials the tunnel there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class ServerListTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    @Config(qualifiers = "ja") // the pick's label in the device's language (自動選択)
    public void theAutomaticPickShownIsTheRankingsChoiceAndChoosingTheAutomaticLocationGoesBackToHome() {
        app.account("s@x.test", "password1");
        app.signIn("s@x.test", "password1");
        app.seesHome();
        RoutingController routing = (RoutingController) AppDriver.component().routingController.get();
        // peekServer gives null until routing has servers to rank, so the test waits before
        // reading it.
        app.until(() -> routing.peekServer() != null);
        ServerConfig first = routing.peekServer();
        // Home shows the pick's country as PlaceNames localizes it for the user, so the assertion
        // also holds under the Japanese qualifier.
        app.sees(PlaceNames.localizeCountryForUser(first.country, first.countryCode));
        app.tap(R.string.home_choose_node);
        app.until(() -> automaticPickRow().contains(first.name));

        // Routing turns to video, on which the ranking's choice failed: it would dial another server, shown by the list and Home.
        routing.routingIntentState.setValue(RoutingIntent.defaults.get(1));
        routing.failedServerIds.setValue(Set.of(first.id));
        ServerConfig next = routing.peekServer();
        assertNotEquals(first.id, next.id);
        // Choosing the automatic location brings the user back to Home, which then shows the new
        // pick's country.
        app.tap(R.string.tv_automatic_location);
        app.seesHome();
        app.sees(PlaceNames.localizeCountryForUser(next.country, next.countryCode));
        app.tap(R.string.home_choose_node);
        app.until(() -> automaticPickRow().contains(next.name));
    }

    /** The texts of the innermost clickable node holding the automatic location's pick (its row; none: empty). */
    private List<String> automaticPickRow() {
        List<String> row = List.of();
        for (CoroutineScope3.Node node : app.tree().all()) {
            // Every clickable node whose texts include the pick label matches, ancestors included.
            // The loop keeps overwriting row, so the last node visited wins.
            if (node.onClick != null && texts(node).contains(app.activity.getString(R.string.servers_automatic_pick))) row = texts(node);
        }
        return row;
    }

    @Test
    public void aLockedServerShowsItsTierAndIsNotChosenAnUnlockedOneIsAndHomeShowsItsCountry() {
        app.account("t@x.test", "password1");
        app.signIn("t@x.test", "password1");
        app.seesHome();
        app.tap(R.string.home_choose_node);
        app.sees("Tokyo 1");
        // The full text list is the assertion's message, so a failure shows what the screen held.
        assertTrue(app.texts().toString(), app.texts().contains(app.activity.getString(R.string.subscription_platinum)));
        // Tapping the locked server shows the tier it requires and the paywall, instead of
        // choosing it.
        tap("Tokyo 1");
        app.sees(app.activity.getString(R.string.servers_locked_requires_tier, app.activity.getString(R.string.subscription_platinum)));
        app.sees(R.string.paywall_hero_title); // the upgrade prompt

        // The unlocked server is chosen and Home shows its country. Home's manual-route text then
        // confirms the choice is manual.
        tap("Amsterdam 1");
        app.seesHome();
        app.sees("Netherlands");
        // Reset to smart drops the manual server: Home's route is the smart one again.
        app.sees(R.string.home_manual_route);
        app.tap(R.string.home_reset_smart);
        app.sees(R.string.home_smart_route);
    }

    @Test
    public void choosingAnotherServerWhileConnectedRedialsTheTunnelThere() throws Exception {
        // Behind the licence gate: the tunnel client connects itself (the user answered the VPN consent).
        ShadowVpnService.setPrepareResult(null);
        // Binding gives the test the service instance, whose sessionId shows later whether the
        // tunnel was redialled.
        TunnelVpnService service = TunnelHost.bind(RuntimeEnvironment.getApplication());
        app.account("w@x.test", "password1");
        app.signIn("w@x.test", "password1");
        app.seesHome();
        // The TunnelManager comes from the application's component, the same instance the UI
        // redials when a server is chosen.
        TunnelManager tunnel = (TunnelManager) ((ServiceComponent) ((CoroutineHost) RuntimeEnvironment.getApplication())
                .getDelegateValue()).tunnelManagerProvider.get();
        // Connects straight to Frankfurt with a minimal config of one proxy outbound, under the
        // name that ConnectedState later reports.
        tunnel.connect(TunnelHost.frankfurt(), "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        app.until(() -> tunnel.getState().getValue() instanceof ConnectedState);
        String firstSession = service.sessionId;

        app.tap(R.string.home_choose_node);
        app.sees("Amsterdam 1");
        tap("Amsterdam 1");
        // The wait is for the connected state on Amsterdam 1 by name, not just any connected
        // state, since the Frankfurt connection also counts as connected.
        app.until(() -> tunnel.getState().getValue() instanceof ConnectedState
                && "Amsterdam 1".equals(((ConnectedState) tunnel.getState().getValue()).serverName));
        // A different session id shows the tunnel was dialled again, not just renamed.
        assertNotEquals(firstSession, service.sessionId);
        // Stops the tunnel so it does not outlive the test.
        tunnel.stop();
    }

    /** Taps the innermost clickable node that shows text. */
    private void tap(String text) {
        CoroutineScope3.Node found = null;
        for (CoroutineScope3.Node node : app.tree().all()) {
            // Disabled nodes are skipped. The loop keeps the last match, the same rule
            // automaticPickRow uses.
            if (node.onClick != null && node.enabled && texts(node).contains(text)) {
                found = node;
            }
        }
        if (found == null) throw new AssertionError("nothing to tap named " + text + " in " + app.texts());
        found.onClick.invoke();
        // Idling the main looper lets the click's effects run before the next check.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> texts(CoroutineScope3.Node root) {
        List<String> out = new ArrayList<>();
        for (CoroutineScope3.Node node : root.all()) {
            if (node.text != null) {
                out.add(node.text);
            }
        }
        return out;
    }
}
