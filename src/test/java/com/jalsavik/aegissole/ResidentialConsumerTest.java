/*
 * Checks the residential consumer from the server list down to the tunnel client. The residential
 * section's visibility follows Storage's enabled flag, and an account without the plan sees the
 * plan gate on phone and TV. Both the picker and the control plane refuse that account's dial. The
 * directory test reads countries and hosts from the backend, then shows that a failing directory
 * switches the feature off. The last test uses ResidentialPastTheGate's consumer so a dial
 * succeeds, and checks the residential fields of the message the tunnel manager sends to the bound
 * service.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import app.core.ActivityTracker;
import app.core.AuthManager;
import app.core.ConsumerState;
import app.core.ControlPlaneDialer;
import app.core.DialResult;
import app.core.DialResult2;
import app.core.OwnerHashes;
import app.core.PickerErrorState;
import app.core.ResidentialActiveHost;
import app.core.ResidentialConsumer;
import app.core.ResidentialPickerViewModel;
import app.core.ServiceComponent;
import app.core.Storage;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.residential.net.CountryRow;

import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;

import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Response;

/**
 * The residential consumer: the server list's residential section follows its feature switch, and without the plan
 * (which the stand-in never grants) the code's refusal shows (the phone's plans, the TV's premium dialog; the picker's
 * and the control plane's platinum_required). Behind the gate, the control plane's dial answer becomes the tunnel
 * client's CONNECT with the residential keys.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class ResidentialConsumerTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Creates the account on the backend, signs in through the UI and opens the server list. The
     * automatic-location entry confirms that the list has rendered.
     */
    private void signedInServerList(String email) {
        app.account(email, "password1");
        app.signIn(email, "password1");
        app.seesHome();
        app.tap(R.string.home_choose_node);
        app.sees(R.string.tv_automatic_location);
    }

    @Test
    public void withTheFeatureOffTheServerListHasNoResidentialSection() {
        // The flag is written before sign-in, so the server list reads it as off when it first
        // renders.
        new Storage(RuntimeEnvironment.getApplication()).setEnabled(false);
        signedInServerList("off@x.test");
        assertFalse(app.texts().contains(app.activity.getString(R.string.paywall_feature_residential)));
    }

    @Test
    public void withoutThePlanTheResidentialSectionSaysWhatItRequiresAndItsTapOpensThePlans() {
        signedInServerList("phone@x.test");
        app.sees(R.string.paywall_feature_residential);
        // The locked row names the required tier: the platinum label is formatted into the
        // requires-tier string.
        app.sees(app.activity.getString(R.string.servers_locked_requires_tier, app.activity.getString(R.string.subscription_platinum)));
        app.tap(R.string.paywall_feature_residential);
        app.sees(R.string.paywall_hero_title);
    }

    @Test
    @Config(qualifiers = "+television")
    public void onATvWithoutThePlanTheResidentialSectionShowsThePremiumDialog() {
        // On the TV path, the session returned by account() is written straight into the secure
        // preferences with access expiry one hour ahead (3,600,000 ms). The app therefore starts
        // already signed in.
        JsonObject session = (JsonObject) Json.Default.parseToJsonElement(app.account("tv@x.test", "password1"));
        ((AuthManager) AppDriver.component().authManager.get()).getSecureStorage().prefs.edit()
                .putString("access_token", ((JsonPrimitive) session.get("access_token")).getContent())
                .putString("refresh_token", ((JsonPrimitive) session.get("refresh_token")).getContent())
                .putString("user_id", "account").putLong("access_expires_at", System.currentTimeMillis() + 3_600_000).commit();
        // Runs the application's startup again after the preferences were written, so it picks up
        // the stored session.
        RuntimeEnvironment.getApplication().onCreate();
        app.start();
        app.sees(R.string.tv_automatic_location);
        // Opens the server list route directly instead of navigating to it by taps.
        app.open(com.jalsavik.aegissole.ui.navigation.ServerListRoute.INSTANCE);
        app.sees(R.string.tv_locations);
        app.tap(R.string.paywall_feature_residential);
        app.sees(R.string.residential_error_platinum_required);
    }

    @Test
    public void withoutThePlanTheDialIsRefusedByThePickerAndByTheControlPlane() throws Exception {
        signedInServerList("dial@x.test");
        app.account("host@x.test", "password1");
        app.backend.residentialHostOnline("host@x.test", "DE", "Berlin");
        ServiceComponent component = AppDriver.component();
        // The picker refuses before any request: its plan gate says the plan is required.
        ResidentialPickerViewModel picker = (ResidentialPickerViewModel) new app.core.AppViewModelFactory(component)
                .create(ResidentialPickerViewModel.class);
        // The error is read right after the call, so the picker must set the refusal without
        // waiting on any request.
        picker.startResidentialRequest("DE", null);
        assertEquals(new PickerErrorState("residential.error.platinum_required"), picker.cancelStateFlow.getValue());
        // The control plane refuses the dial itself: 403 residential.error.platinum_required.
        ResidentialConsumer consumer = component.createConfigSource();
        // A refused dial returns null and leaves the reason in the consumer's state, which is
        // checked next.
        DialResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> consumer.dial("de", null, c));
        assertNull(result);
        assertEquals(new ConsumerState.Error("residential.error.platinum_required"), consumer.getState().getValue());
        // The refusals a dial's answer stands for.
        assertSame(DialResult2.Forbidden.INSTANCE, ControlPlaneDialer.refusal(403, "residential.error.platinum_required", "DE"));
        assertSame(DialResult2.AccountDeleted.INSTANCE, ControlPlaneDialer.refusal(403, "account_deleted", "DE"));
        assertEquals(new DialResult2.NoHosts("DE"), ControlPlaneDialer.refusal(404, "no_hosts", "DE"));
        assertSame(DialResult2.HostUnavailable.INSTANCE, ControlPlaneDialer.refusal(404, "host_unavailable", "DE"));
        assertEquals(new DialResult2.NoSuchCountry("DE"), ControlPlaneDialer.refusal(400, "invalid_country", "DE"));
        assertSame(DialResult2.FeatureDisabled.INSTANCE, ControlPlaneDialer.refusal(503, null, "DE"));
    }

    @Test
    public void theHostDirectoryListsTheCountriesOnOfferAndAnOutageTurnsTheFeatureOff() throws Exception {
        signedInServerList("dir@x.test");
        app.account("host3@x.test", "password1");
        app.backend.residentialHostOnline("host3@x.test", "JP", "Tokyo");
        ActivityTracker directory = (ActivityTracker) AppDriver.component().residentialCountries.get();
        // refresh runs to completion inside runBlocking before its flows are read.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> directory.refresh(true, c));
        // One host online in JP gives exactly one country row with a node count of 1, and one host
        // entry.
        assertEquals(1, directory.countriesSource.getValue().size());
        CountryRow japan = directory.countriesSource.getValue().get(0);
        assertEquals("JP", japan.countryCode);
        assertEquals(1, japan.nodeCount);
        assertEquals(1, directory.hosts.getValue().size());
        // The control plane's directory answering 503: the feature is off and nothing is on offer.
        app.backend.takeDown("/residential/");
        // After the failed refresh, the Storage flag is off and the country list is emptied rather
        // than left stale.
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> directory.refresh(true, c));
        assertFalse(((Storage) AppDriver.component().storage.get()).isEnabled());
        assertTrue(directory.countriesSource.getValue().isEmpty());
    }

    @Test
    public void behindTheGateTheDialAnswerReachesTheServiceAsAResidentialConnect() throws Exception {
        signedInServerList("gate@x.test");
        app.account("host2@x.test", "password1");
        app.backend.residentialHostOnline("host2@x.test", "DE", "Berlin");
        ServiceComponent component = AppDriver.component();
        // The control plane's answer past its plan gate, read by the app's own dialer and consumer.
        ResidentialConsumer consumer = ResidentialPastTheGate.consumer(new ResidentialActiveHost(),
                request -> Response.success(app.backend.residentialDialBehindGate("gate@x.test", request)));
        DialResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> consumer.dial("de", null, c));
        assertNotNull(result);

        // The recorder must be bound before dialResidential, so the tunnel client's messages land
        // in received.
        List<Message> received = ResidentialPastTheGate.recordingService();
        TunnelManager manager = (TunnelManager) component.tunnelManagerProvider.get();
        // dialResidential returns the request sequence, and the connect bundle must echo it.
        long sequence = manager.dialResidential(result);
        // Waits for the first message whose what is 1, the connect. Other messages may arrive
        // before it and are skipped by the filter.
        app.until(() -> received.stream().anyMatch(m -> m.what == 1));
        Bundle connect = received.stream().filter(m -> m.what == 1).findFirst().get().getData();
        assertTrue(connect.getBoolean("is_residential"));
        assertEquals(sequence, connect.getLong("request_sequence"));
        assertEquals("residential_carrier_v1", connect.getString("residential_kind"));
        assertEquals("127.0.0.1", connect.getString("residential_relay_host"));
        assertEquals(443, connect.getInt("residential_relay_port"));
        assertEquals(result.config.shortId, connect.getString("residential_short_id"));
        // The short id is 16 characters, and the SPKI pin is 64 hex characters, that is 32 bytes;
        // the certificate is PEM text.
        assertEquals(16, connect.getString("residential_short_id").length());
        assertEquals(64, connect.getString("residential_spki_pin_hex").length());
        assertTrue(connect.getString("residential_cert_pem").startsWith("-----BEGIN CERTIFICATE-----"));
        assertEquals("DE", connect.getString("residential_country_code"));
        assertEquals(result.telemetrySessionRef, connect.getString("residential_session_ref"));
        // The owner hash is recomputed from the dial's identity with OwnerHashes, so the bundle
        // must carry the hashed id, not the raw one.
        assertEquals(OwnerHashes.hashOwner(result.identity.getOwnerId()), connect.getString("owner_hash"));
        assertTrue(connect.getString("config_json").contains("relay.residential.example"));
        // Drains the remaining main-looper work, so nothing queued runs after the test has ended.
        ShadowLooper.idleMainLooper();
    }
}
