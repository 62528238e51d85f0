/*
 * Drives the tunnel manager's residential replay against a scripted control plane. Setup signs in,
 * puts a host online and builds a consumer through ResidentialPastTheGate whose dial consults
 * dialFault and duringDial. It attaches that consumer to the manager, dials the host and reports
 * the connect back as session s1. Tests then send message 14 through the manager's telemetry
 * messenger and read the recorded messages, where what 1 is a connect and what 2 a teardown. The
 * second test runs three scenarios in order, each starting from the state the previous one left.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Message;

import app.core.DialResult;
import app.core.DisconnectingState;
import app.core.ResidentialActiveHost;
import app.core.ResidentialConsumer;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;

import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Response;

/**
 * The tunnel client's residential replay ladder, behind the plan gate (the control plane's dial answer past it, as in
 * ResidentialConsumerTest): a residential session the service reports lost (MSG 14) is dialed again on its host
 * through ResidentialConsumer.replayDial and the fresh exit goes to the service; a host the control plane reports
 * gone ends in the death funnel, a transient failure backs off and climbs again, and a replay a newer request
 * superseded is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class ResidentialReplayTest {
    private final AppDriver app = new AppDriver();
    private List<Message> received;
    /** What the control plane's dial does next: answer (null), refuse for now (a conflicting dial), or say the host is gone. */
    private String dialFault;
    /** Runs inside the next dial, before it answers. */
    private Runnable duringDial;
    private TunnelManager manager;
    private ResidentialConsumer consumer;
    private String hostId;

    @Before
    public void residentialSession() throws Exception {
        app.account("replay@x.test", "password1");
        app.signIn("replay@x.test", "password1");
        app.seesHome();
        app.account("host@x.test", "password1");
        hostId = app.backend.residentialHostOnline("host@x.test", "DE", "Berlin");
        ServiceComponent component = AppDriver.component();
        ResidentialActiveHost activeHost = (ResidentialActiveHost) component.residentialActiveHost.get();
        // Each dial takes and clears duringDial first, so a hook runs at most once. It then
        // answers 404 host_unavailable for gone, 409 dial_in_progress for any other fault, or,
        // with no fault, the backend's answer past the gate.
        consumer = ResidentialPastTheGate.consumer(activeHost, request -> {
            Runnable during = duringDial;
            duringDial = null;
            if (during != null) {
                during.run();
            }
            if (dialFault != null) {
                return Response.error(dialFault.equals("gone") ? 404 : 409, ResponseBody.create(
                        "{\"error\":\"" + (dialFault.equals("gone") ? "host_unavailable" : "dial_in_progress") + "\"}",
                        MediaType.get("application/json")));
            }
            return Response.success(app.backend.residentialDialBehindGate("replay@x.test", request));
        });
        manager = (TunnelManager) component.tunnelManagerProvider.get();
        // Hands the manager the consumer and active host that its replay ladder dials through.
        manager.attachResidentialDialer(consumer, activeHost);

        received = ResidentialPastTheGate.recordingService();
        // The user's dial of the host, connected by the service as session s1.
        DialResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> consumer.dial("de", hostId, c));
        long sequence = manager.dialResidential(result);
        // Waits for the first connect before reporting it connected, using the sequence that
        // dialResidential returned.
        app.until(() -> connects().size() == 1);
        connected(sequence);
    }

    /** The service reports the request connected as session s1. */
    private void connected(long sequence) throws Exception {
        Bundle state = new Bundle();
        state.putInt("state_kind", 2);
        state.putString("session_id", "s1");
        // The sequence must match the request being confirmed, so callers pass the one that
        // request's connect carried.
        state.putLong("request_sequence", sequence);
        toClient(10, state);
    }

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private List<Bundle> connects() {
        return received.stream().filter(m -> m.what == 1).map(Message::getData).collect(Collectors.toList());
    }

    private void toClient(int what, Bundle data) throws Exception {
        Message message = Message.obtain(null, what);
        message.setData(data);
        // Sends into the manager's own messenger as the service would. The always-true wait lets
        // AppDriver step queued work before the caller continues.
        manager.emitResidentialTelemetry.send(message);
        app.until(() -> true);
    }

    /** The service reports the session's liveness lost (a bridge failure). */
    private void sessionLost() throws Exception {
        Bundle lost = new Bundle();
        lost.putString("session_id", "s1");
        lost.putString("reason", "bridge unavailable");
        toClient(14, lost);
    }

    @Test
    public void aLostResidentialSessionIsDialedAgainOnItsHostAndTheFreshExitReachesTheService() throws Exception {
        // The first connect's session ref must differ from the replay's, which shows each dial
        // gets a fresh ref.
        String firstRef = connects().get(0).getString("residential_session_ref");
        sessionLost();
        app.until(() -> connects().size() == 2);
        // The lost session was torn down (not by the user) before the fresh exit was connected.
        Message teardown = received.stream().filter(m -> m.what == 2).findFirst().get();
        assertFalse(teardown.getData().getBoolean("user_initiated"));
        assertEquals("s1", teardown.getData().getString("session_id"));
        // The teardown sits before the last connect in received, so the lost session was torn down
        // before the replay connected.
        assertTrue(received.indexOf(teardown) < received.lastIndexOf(received.stream().filter(m -> m.what == 1).reduce((a, b) -> b).get()));
        Bundle replay = connects().get(1);
        assertTrue(replay.getBoolean("is_residential"));
        assertEquals("DE", replay.getString("residential_country_code"));
        assertEquals(16, replay.getString("residential_short_id").length());
        assertFalse(firstRef.equals(replay.getString("residential_session_ref")));
        // The replay stays on the host from setup, and the manager marks its replay as active.
        assertEquals(hostId, manager.activeOwner.request.hostKey);
        assertTrue(manager.residentialReplayActive);
    }

    @Test
    public void theLadderBacksOffATransientFailureDropsASupersededReplayAndFunnelsAGoneHost() throws Exception {
        // A transient failure: no connect, one failure, and after the backoff the ladder dials again.
        dialFault = "conflict";
        sessionLost();
        app.until(() -> manager.failureCount == 1);
        assertEquals(1, connects().size());
        dialFault = null;
        app.until(() -> connects().size() == 2);
        // Reports the replay's connect as s1 using the sequence it carried, so the next loss
        // refers to a connected session.
        connected(connects().get(1).getLong("request_sequence"));

        // The user stops the tunnel while the replay's dial is in flight: its answer is released, nothing connects.
        duringDial = manager::stop;
        sessionLost();
        app.until(() -> received.stream().anyMatch(m -> m.what == 2 && m.getData().getBoolean("user_initiated")));
        // A further wait gives any late connect a chance to show up before the count is checked.
        app.until(() -> true);
        assertEquals(2, connects().size());
        assertNull(manager.activeOwner);

        // The host gone: the death funnel; the tunnel fails closed and no connect goes out.
        DialResult result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> consumer.dial("de", hostId, c));
        connected(manager.dialResidential(result));
        // gone makes the dial answer 404 host_unavailable. The manager then moves to
        // DisconnectingState with that message and clears its owner. Only the setup dial, the
        // replay and this dial's connect are ever sent, three in all.
        dialFault = "gone";
        sessionLost();
        app.until(() -> manager.getState().getValue() instanceof DisconnectingState);
        assertEquals("residential host unavailable", ((DisconnectingState) manager.getState().getValue()).message);
        assertNull(manager.activeOwner);
        assertEquals(3, connects().size());
    }
}
