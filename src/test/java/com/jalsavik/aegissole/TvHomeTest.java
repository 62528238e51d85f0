/*
 * Runs the app with the television qualifier, so a signed-in start lands on the TV home.
 * openTvHome writes a fresh session into the auth manager's secure preferences and runs the
 * application's onCreate again before starting, so no sign-in screen is walked. Tests find buttons
 * by kind and text in the UI tree and call their click handlers directly. They also connect the
 * tunnel manager behind the entitlement gate, change language and routing in settings, and open
 * the locations list. The locale is reset after each test because the language choice outlives the
 * activity.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import androidx.core.os.LocaleListCompat;

import app.core.AppLocales;
import app.core.AuthManager;
import app.core.CoroutineScope3;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;
import com.jalsavik.aegissole.core.tunnel.TunnelHost;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/** The TV home (a signed-in TV lands on it): its main button needs a plan to connect, and disconnects a connected tunnel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+television", shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class TvHomeTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
        // The Japanese chosen in the settings test would otherwise carry into later tests; the
        // empty list goes back to the system locale.
        AppLocales.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
    }

    /** Signs in by the stored session and starts the app on its TV home. */
    private void openTvHome() {
        // The tokens come from the backend's account JSON. An expiry one hour from now keeps the
        // access token from counting as expired during the test.
        JsonObject session = (JsonObject) Json.Default.parseToJsonElement(app.account("tv@x.test", "password1"));
        ((AuthManager) AppDriver.component().authManager.get()).getSecureStorage().prefs.edit()
                .putString("access_token", ((JsonPrimitive) session.get("access_token")).getContent())
                .putString("refresh_token", ((JsonPrimitive) session.get("refresh_token")).getContent())
                .putString("user_id", "account")
                .putLong("access_expires_at", System.currentTimeMillis() + 3_600_000)
                .commit();
        // onCreate runs again so the application initialises with the tokens now in storage before
        // the activity starts.
        RuntimeEnvironment.getApplication().onCreate();
        app.start();
        app.sees(R.string.tv_automatic_location);
    }

    /**
     * Returns the first button whose text equals the label, or null when none is shown. The
     * disconnect wait checks for null before reading enabled.
     */
    private CoroutineScope3.Node mainButton(int labelId) {
        String label = app.activity.getString(labelId);
        for (CoroutineScope3.Node node : app.tree().all()) {
            if ("button".equals(node.kind) && label.equals(node.text)) {
                return node;
            }
        }
        return null;
    }

    @Test
    public void withoutAPlanTheMainButtonCannotConnectAndTheBannerOffersTheSubscription() {
        openTvHome();
        app.sees(R.string.subscription_subscribe);
        assertTrue(app.texts().contains("Disconnected"));
        // Without a plan, the connect button is drawn but disabled, and no service has been
        // started.
        assertFalse(mainButton(R.string.action_connect).enabled);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void behindTheGateTheTvHomeShowsConnectedAndItsMainButtonDisconnects() {
        openTvHome();
        Application application = RuntimeEnvironment.getApplication();
        // A null prepare result skips the VPN consent step; binding returns the service the tunnel
        // runs in.
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(application);
        ServerConfig server = TunnelHost.frankfurt();
        // Behind the gate: the test starts at the tunnel client's connect, as the activator does once entitled.
        ((TunnelManager) AppDriver.component().tunnelManagerProvider.get()).connect(server, "{\"outbounds\":[{\"tag\":\"proxy\"}]}", "Frankfurt 1");
        app.sees("Connected");
        // The disconnect button can appear before it is enabled, so the wait needs both before the
        // click.
        app.until(() -> mainButton(R.string.action_disconnect) != null && mainButton(R.string.action_disconnect).enabled);
        // The click handler is invoked directly, as a press on the button would.
        mainButton(R.string.action_disconnect).onClick.invoke();
        app.sees("Disconnected");
        app.sees(R.string.action_connect);
    }

    @Test
    public void tvSettingsKeepTheRoutingModeAndSignOut() {
        openTvHome();
        app.tap(R.string.settings_title);
        // Japanese, chosen in the language row, reaches every row, the legal ones too.
        app.tap(R.string.settings_language);
        app.tap(R.string.settings_language_ja);
        app.sees("プライバシーポリシー");
        app.sees("利用規約");
        // The routing row opens its dialog; choosing Global keeps it and the row shows it.
        app.tap(R.string.settings_routing_mode);
        app.tap(R.string.settings_routing_global);
        app.sees(R.string.settings_routing_global);
        // The routing choice is stored as the text Global under routing_mode in the aegis_routing
        // preferences, opened here in private mode 0.
        assertTrue("kept", "Global".equals(application().getSharedPreferences("aegis_routing", 0).getString("routing_mode", null)));
        app.tap(R.string.account_sign_out);
        app.sees(R.string.tv_sign_out_explanation);
        app.tap(R.string.account_sign_out); // the confirmation's, not the row beneath it
        // Sign-out is complete once the refresh token is gone from secure storage.
        app.until(() -> ((AuthManager) AppDriver.component().authManager.get()).getSecureStorage().prefs.getString("refresh_token", null) == null);
    }

    @Test
    public void theLocationControlOpensTheLocationsAndTheAutomaticLocationReturnsHome() {
        openTvHome();
        // The location control is the button that shows the location (the automatic pick's country).
        java.util.List<String> others = java.util.Arrays.asList(app.activity.getString(R.string.settings_title),
                app.activity.getString(R.string.action_connect), app.activity.getString(R.string.tv_refresh),
                app.activity.getString(R.string.subscription_subscribe));
        // The location button is found by elimination: the last button with text that is none of
        // the four known labels.
        CoroutineScope3.Node location = null;
        for (CoroutineScope3.Node node : app.tree().all()) {
            if ("button".equals(node.kind) && node.text != null && !others.contains(node.text)) {
                location = node;
            }
        }
        // If no such button was found, location is null and this call throws.
        location.onClick.invoke();
        app.sees(R.string.tv_locations);
        // The list must show a named server and the platinum plan text.
        app.sees("Amsterdam 1");
        app.sees(app.activity.getString(R.string.subscription_platinum));
        app.tap(R.string.tv_automatic_location);
        // Choosing the automatic location must close the list and return to the TV home.
        app.until(() -> !app.texts().contains(app.activity.getString(R.string.tv_locations)));
        app.sees(R.string.action_connect);
    }

    private static Application application() {
        return RuntimeEnvironment.getApplication();
    }
}
