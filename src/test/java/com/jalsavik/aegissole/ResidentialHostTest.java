/*
 * Exercises the residential host role through the component's ResidentialHost and its inbound
 * TunnelController. The first two tests establish or announce a session for an account without the
 * plan. They check the backend's residential_host_announce reports, the returned error, the host's
 * HostState and the still-idle inbound engine. The retry test launches retryAnnounce on the main
 * scope and steps the main looper across the 600 s boundary to see exactly one re-announce, then
 * shows that the refusal stops further rounds. The last test starts and stops the inbound engine
 * from a JSON config.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.core.AnnounceRetryJobKt;
import app.core.AuthManager;
import app.core.ConnectAttempt;
import app.core.DeviceIdentity;
import app.core.HostRequest;
import app.core.HostResponse;
import app.core.HostState;
import app.core.InboundError;
import app.core.ResidentialHost;
import app.core.ResidentialHostKt;
import app.core.Running;
import app.core.Session;
import app.core.TunnelController;
import app.core.TunnelStateIdle;
import app.core.TunnelStateStopped;

import com.jalsavik.aegissole.core.residential.net.AnnounceResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.serialization.json.JsonObject;
import kotlinx.serialization.json.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import tunnelengine.EngineClient;

/** The residential host role: the plan gate, the announce, the 600 s re-announce with the relay preference, the inbound engine. */
@RunWith(RobolectricTestRunner.class)
public class ResidentialHostTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Read from the component's provider on every call rather than kept in a field.
     */
    private ResidentialHost host() {
        return (ResidentialHost) AppDriver.component().residentialHost.get();
    }

    /**
     * Returns the auth manager's current session after the UI sign-in; establishSession and
     * newAttempt take it as input.
     */
    private Session signedIn(String email) {
        app.account(email, "password1");
        app.signIn(email, "password1");
        app.seesHome();
        return ((AuthManager) AppDriver.component().authManager.get()).currentSnapshot();
    }

    /**
     * Reads one string from the report object of a kept announce. A missing key fails the test
     * rather than yielding null.
     */
    private static String field(JsonObject kept, String key) {
        return ((JsonPrimitive) ((JsonObject) kept.get("report")).get(key)).getContent();
    }

    private String deviceId() {
        return ((DeviceIdentity) AppDriver.component().deviceIdentity.get()).deviceId();
    }

    @Test
    public void withoutPlatinumHostingIsRefusedBeforeAnyAnnounce() throws InterruptedException {
        Session session = signedIn("host-gate@x.test");
        ResidentialHost host = host();
        HostResponse answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> host.establishSession(session, "Pixel 9", "shared", "test", continuation));
        // The refusal comes from the host's own plan check. No announce report reaches the
        // backend, and the inbound engine stays idle.
        assertEquals(ResidentialHostKt.PLATINUM_REQUIRED, answer.error);
        assertEquals(new HostState.Refused(ResidentialHostKt.PLATINUM_REQUIRED), host.runtime.dispatcher.getValue());
        assertTrue(app.backend.reports("residential_host_announce").isEmpty());
        assertSame(TunnelStateIdle.INSTANCE, host.inbound.stateFlow.getValue());
    }

    @Test
    public void behindTheGateTheAnnounceCarriesTheDeviceAndTheControlPlaneRefusesIt() throws InterruptedException {
        Session session = signedIn("host-announce@x.test");
        ResidentialHost host = host();
        // newAttempt builds the attempt directly, skipping establishSession's gate, so announce
        // itself is what reaches the backend.
        ConnectAttempt attempt = host.newAttempt(session, new HostRequest(deviceId(), "Pixel 9", "private"));
        HostResponse answer = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> host.announce(attempt, "test", continuation));

        List<JsonObject> kept = app.backend.reports("residential_host_announce");
        assertEquals(1, kept.size());
        assertEquals(deviceId(), field(kept.get(0), "device_id"));
        assertEquals("Pixel 9", field(kept.get(0), "device_name"));
        assertEquals("android", field(kept.get(0), "platform"));
        assertEquals("private", field(kept.get(0), "sharing_mode"));
        // Only non-emptiness is checked for the app version, since its value depends on the build.
        assertFalse(field(kept.get(0), "app_version").isEmpty());
        // The stand-in holds no Platinum: its 403 platinum_required is the refusal, and nothing is hosted.
        assertNull(answer.announce);
        assertEquals(ResidentialHostKt.PLATINUM_REQUIRED, answer.error);
        // Once refused, the attempt is no longer current, so nothing later acts on it.
        assertFalse(host.isCurrentAttempt(attempt));
        assertSame(TunnelStateIdle.INSTANCE, host.inbound.stateFlow.getValue());
    }

    @Test
    public void aHostReAnnouncesEvery600sOnTheCloudNodeItsRelayPreferenceNames() throws InterruptedException {
        Session session = signedIn("host-retry@x.test");
        ResidentialHost host = host();
        // Behind the gate: a run announced on cn-ams-1 (as a control plane granting it would have answered).
        ConnectAttempt attempt = host.newAttempt(session, new HostRequest(deviceId(), "Pixel 9", "shared"));
        // An announce answer built by hand as if the plan had been granted; cn-ams-1 is the node
        // the test treats as announced.
        AnnounceResponse announced = new AnnounceResponse("node-1", "cn-ams-1", "agent-key", "", "127.0.0.2", 443, "/bridge");
        // Launched rather than run blocking, because retryAnnounce waits on the main looper's
        // clock and the test must step that clock itself.
        BuildersKt.launch(CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> AnnounceRetryJobKt.retryAnnounce(host, attempt, announced, "test", continuation));

        // At 599 s nothing has been sent yet. The next second crosses 600 s, and the re-announce
        // goes out.
        ShadowLooper.idleMainLooper(599, TimeUnit.SECONDS);
        assertTrue(app.backend.reports("residential_host_announce").isEmpty());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        app.until(() -> !app.backend.reports("residential_host_announce").isEmpty());
        // The relay preference placed the host on the nearest node, cn-fra-1: the re-announce goes there.
        JsonObject kept = app.backend.reports("residential_host_announce").get(0);
        // The re-announce names cn-fra-1 rather than the cn-ams-1 from the first answer, so the
        // relay preference decides the node.
        assertEquals("cn-fra-1", field(kept, "cloud_node"));
        assertEquals(deviceId(), field(kept, "device_id"));
        // Refused (no Platinum), the run ends: no further round.
        app.until(() -> host.runtime.dispatcher.getValue() instanceof HostState.Refused);
        assertFalse(host.isCurrentAttempt(attempt));
        // Another full 600 s, a short real-time sleep and a final drain give any further round the
        // chance to appear. Exactly one report shows that none did.
        ShadowLooper.idleMainLooper(600, TimeUnit.SECONDS);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, app.backend.reports("residential_host_announce").size());
    }

    @Test
    public void theInboundEngineStartsOnItsPortAndStops() {
        TunnelController inbound = (TunnelController) AppDriver.component().residentialInbound.get();
        // Loopback on port 8443: the engine's client must report that listen address and port.
        inbound.start("{\"inbound\":{\"listen\":\"127.0.0.1\",\"port\":8443}}");
        app.until(() -> inbound.stateFlow.getValue() == Running.INSTANCE);
        EngineClient client = inbound.client;
        assertEquals("127.0.0.1", client.listen);
        assertEquals(8443, client.port);
        assertTrue(client.isRunning());

        inbound.stop();
        assertSame(TunnelStateStopped.INSTANCE, inbound.stateFlow.getValue());
        app.until(() -> !client.isRunning());
        // After stop, the controller drops its client reference as well as stopping it.
        assertNull(inbound.client);

        // An engine that can't start leaves its error as the state.
        inbound.start("{\"inbound\":{\"listen\":\"127.0.0.1\",\"port\":0}}");
        app.until(() -> inbound.stateFlow.getValue() instanceof InboundError);
    }
}
