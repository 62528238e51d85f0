package com.jalsavik.aegissole.core.tunnel;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.core.ProtocolType;
import app.core.SessionAuthenticator;
import app.core.Token;
import app.core.TunnelManager;

import com.jalsavik.aegissole.AppDriver;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import okhttp3.OkHttpClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The carrier lane behind the connect gate: the app gets its token from carrier-auth and offers it to the
 * connected service (MSG 20), whose lane (the stand-in: no packets) starts and answers; a token whose
 * attestation does not verify, and an offer for another session, are refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
public class CarrierLaneTest {
    private final AppDriver app = new AppDriver();
    private final List<String> answers = new ArrayList<>();
    private final Messenger client = new Messenger(new Handler(Looper.getMainLooper(), msg -> {
        answers.add(msg.getData().getString("session_id") + " " + msg.getData().getString("carrier_msg_result"));
        return true;
    }));

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private void offer(TunnelVpnService service, Token token, String sessionId) throws InterruptedException {
        Message msg = Message.obtain(null, 20);
        Bundle data = new Bundle();
        data.putString("carrier_msg_server_id", "de-1");
        data.putByteArray("carrier_msg_token", token.bytes);
        data.putInt("carrier_msg_auth_port", token.port);
        data.putInt("carrier_msg_caps", token.caps);
        data.putString("session_id", sessionId);
        msg.setData(data);
        msg.replyTo = client;
        int before = answers.size();
        try {
            service.messenger.send(msg);
        } catch (android.os.RemoteException e) {
            throw new AssertionError(e);
        }
        TunnelHost.runUntil(() -> answers.size() > before);
    }

    @Test
    public void theLaneTakesItsTokenAndAnswersAndRefusesABadAttestation() throws Exception {
        app.account("carrier@x.test", "password1");
        app.signIn("carrier@x.test", "password1");
        app.seesHome();
        OkHttpClient controlPlane = (OkHttpClient) AppDriver.component().controlPlaneHttpClient.get();
        Token token = (Token) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) ->
                new SessionAuthenticator(controlPlane, "https://cp.carrier-lane.example/client/carrier-auth", () -> System.currentTimeMillis() / 1000L)
                        .authenticate("de-1", c));
        assertEquals(139, token.bytes.length);

        Application application = RuntimeEnvironment.getApplication();
        ShadowVpnService.setPrepareResult(null);
        TunnelVpnService service = TunnelHost.bind(application);
        TunnelManager manager = new TunnelManager(application);
        TunnelHost.connect(manager, new ServerConfig("de-1", "Frankfurt 1", "203.0.113.10", 443, "uuid-1", null, 0,
                ProtocolType.STANDARD, "tcp", true, null, null, "Germany", "Frankfurt", "DE", false, null, false, "free",
                null, null, null, Collections.emptyList(), 0.1, null, null, null, null, "127.0.0.1", 8443, 4, "sha256/pin", null, null, null, null, false));
        String session = service.sessionId;

        offer(service, token, session);
        assertEquals(session + " STARTED", answers.get(0));
        offer(service, token, session);
        assertEquals(session + " UNCHANGED", answers.get(1));

        byte[] forged = token.bytes.clone();
        forged[0] = 2;
        offer(service, new Token(forged, token.port, token.caps), session);
        assertEquals(session + " EXPIRED", answers.get(2));
        offer(service, token, "another-session");
        assertEquals("another-session NOT_APPLICABLE", answers.get(3));
    }
}
