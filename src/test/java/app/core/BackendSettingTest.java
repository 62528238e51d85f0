/*
 * Writes the backend URL into the BackendOverride preferences before fetching the component's HTTP
 * client. It then sends a request addressed to an auth host and expects the local BackendServer to
 * answer with 200.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.jalsavik.aegissole.backend.BackendServer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The backend setting points the component's HTTP clients, built for the real hosts, at the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BackendSettingTest {
    private final BackendServer backend = BackendServer.start(0);

    @After
    public void stop() {
        // Runs after each test so that no server started by one test outlives it.
        backend.stop();
    }

    @Test
    public void theComponentsClientReachesTheBackendNamedByTheSetting() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the setting is stored before the component and its
        // client are fetched.
        app.getSharedPreferences(BackendOverride.PREFS, Context.MODE_PRIVATE).edit()
                .putString(BackendOverride.KEY, backend.baseUrl()).commit();
        ServiceComponent component = (ServiceComponent) ((com.jalsavik.aegissole.AegisSoleApp) app).getDelegateValue();
        OkHttpClient client = (OkHttpClient) component.baseHttpClient.get();

        Request request = new Request.Builder().url("https://auth.service.example/auth/v1/health").build();
        try (Response response = client.newCall(request).execute()) {
            assertEquals(200, response.code());
            // The host on the response's request is still the auth host, while the 200 came from
            // the local server named by the setting.
            assertEquals("auth.service.example", response.request().url().host());
        }
    }
}
