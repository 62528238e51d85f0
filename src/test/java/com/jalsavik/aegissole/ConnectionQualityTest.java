package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core.ConnectionQualityMonitor;
import app.core.CoroutineHost;
import app.core.DiagnosticEvent;
import app.core.DiagnosticRecorder;
import app.core.ServiceComponent;

import java.util.UUID;

import kotlinx.serialization.json.JsonElementKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The connection quality monitor the application starts (fed by the anomaly recorder): with diagnostics off a
 * connect attempt sends nothing; on, the attempt's report reaches the stand-in once the probe switch answers 204.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionQualityTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void aConnectAttemptIsReportedOnlyWithDiagnosticsOn() throws Exception {
        app.account("q@x.test", "password1");
        app.signIn("q@x.test", "password1");
        app.sees(R.string.settings_routing_smart);
        ServiceComponent component = (ServiceComponent) ((CoroutineHost) RuntimeEnvironment.getApplication()).getDelegateValue();
        assertNotNull(((DiagnosticRecorder) component.diagnosticRecorder.get()).getListener());
        ConnectionQualityMonitor monitor = (ConnectionQualityMonitor) component.connectionQualityMonitor.get();
        String node = UUID.randomUUID().toString();
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("aegis_diagnostics", Context.MODE_PRIVATE);

        prefs.edit().putBoolean("aegis_diagnostics_enabled", false).commit();
        monitor.onEvent(new DiagnosticEvent.ConnectStart("New York 1", "us"), node);
        monitor.onEvent(new DiagnosticEvent.ConnectSucceeded(1200), node);
        Thread.sleep(300);
        assertTrue(app.backend.reports("connection_quality").isEmpty());

        prefs.edit().putBoolean("aegis_diagnostics_enabled", true).commit();
        monitor.onEvent(new DiagnosticEvent.ConnectStart("New York 1", "us"), node);
        monitor.onEvent(new DiagnosticEvent.ConnectSucceeded(1200), node);
        app.until(() -> app.backend.reports("connection_quality").size() == 1);
        Thread.sleep(300);
        assertEquals(1, app.backend.reports("connection_quality").size());
        kotlinx.serialization.json.JsonObject report = JsonElementKt.getJsonObject(app.backend.reports("connection_quality").get(0).get("report"));
        assertEquals(node, JsonElementKt.getJsonPrimitive(report.get("node_id")).getContent());
    }
}
