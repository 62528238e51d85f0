/*
 * Shared helpers for the residential tests. consumer builds the app's real ResidentialConsumer and
 * ControlPlaneDialer from the component, but over a ResidentialApi whose dial is whatever function
 * the test passes. recordingService binds the tunnel service's component name to a main-looper
 * handler that copies every message into a list. Tests must bind the recorder before handing a
 * dial result to the tunnel manager, or the connect it sends is not kept.
 */
package com.jalsavik.aegissole;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import app.core.ActivityTracker;
import app.core.AuthManager;
import app.core.ControlPlaneDialer;
import app.core.DeviceIdentity;
import app.core.ElapsedRealtimeProvider;
import app.core.ResidentialActiveHost;
import app.core.ResidentialApi;
import app.core.ResidentialConsumer;
import app.core.ServiceComponent;
import app.core.Storage;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import kotlin.coroutines.Continuation;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonObject;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Response;

/**
 * The residential tests' shared setting past the plan gate: the app's own consumer and dialer over a control plane
 * whose dial answers as the given function says (the stand-in's answer past its gate), and a service that only keeps
 * the messages the tunnel client sends it.
 */
final class ResidentialPastTheGate {
    private ResidentialPastTheGate() {
    }

    static ResidentialConsumer consumer(ResidentialActiveHost activeHost, Function<JsonObject, Response<JsonObject>> dial) {
        ServiceComponent component = AppDriver.component();
        // countries and hosts fail the test if called, so only dial may be used by the code under
        // test. dial returns the function's Response at once, without suspending.
        ResidentialApi pastTheGate = new ResidentialApi() {
            @Override
            public Object countries(String bearer, Continuation<? super Response<JsonObject>> c) {
                throw new AssertionError();
            }

            @Override
            public Object hosts(String bearer, Continuation<? super Response<JsonObject>> c) {
                throw new AssertionError();
            }

            @Override
            public Object dial(String bearer, JsonObject request, Continuation<? super Response<JsonObject>> c) {
                return dial.apply(request);
            }
        };
        // Dialer and consumer take the component's own auth manager, device identity, JSON,
        // directory and storage, so only the API differs from the app's wiring.
        ControlPlaneDialer dialer = new ControlPlaneDialer(pastTheGate, (AuthManager) component.authManager.get(),
                (DeviceIdentity) component.deviceIdentity.get(), (Json) component.json.get());
        return new ResidentialConsumer((ActivityTracker) component.residentialCountries.get(), dialer,
                (Storage) component.storage.get(), new ElapsedRealtimeProvider(), activeHost, null);
    }

    /** Binds the tunnel client to a service that keeps what it receives, into the list returned. */
    static List<Message> recordingService() {
        List<Message> received = new ArrayList<>();
        Messenger service = new Messenger(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Message.obtain copies each message, because the looper recycles the original
                // once handleMessage returns.
                received.add(Message.obtain(msg));
            }
        });
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric hands this binder to any bindService for TunnelVpnService, so the tunnel
        // client talks to the recorder instead.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, TunnelVpnService.class), service.getBinder());
        return received;
    }
}
