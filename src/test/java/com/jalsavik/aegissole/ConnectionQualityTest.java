package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.core.ConnectingState3;
import app.core.CoroutineHost;
import app.core.DiagnosticRecorder;
import app.core.HealthMonitor;
import app.core.HealthStatus;
import app.core.ProtocolType;
import app.core.ServiceComponent;
import app.core.TunnelManager;

import com.jalsavik.aegissole.core.server.ServerConfig;
import com.jalsavik.aegissole.core.tunnel.TunnelConnectTest;
import com.jalsavik.aegissole.core.tunnel.TunnelHost;

import java.util.Collections;

import java.util.UUID;

import kotlinx.serialization.json.JsonElementKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

/**
 * The connection quality monitor the application starts (fed by the anomaly recorder, which the tunnel client's
 * connect tells its start and success, and the health's turn to failing): with diagnostics off a connect attempt
 * sends nothing; on, the attempt's report, with the residential server's id as its node, reaches the stand-in, and
 * again with an outage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TunnelConnectTest.ShadowVpnBuilder.class)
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
        String node = UUID.randomUUID().toString();
        ServerConfig server = new ServerConfig(node, "New York 1", "203.0.113.10", 443, "uuid-1", null, 0, ProtocolType.STANDARD, "tcp",
                true, null, null, "United States", "New York", "US", true, null, false, "free", null, null, null, Collections.emptyList(), 0.1,
                null, null, null, null, null, null, null, null, null, null, null, null, false);
        ShadowVpnService.setPrepareResult(null);
        TunnelHost.bind(RuntimeEnvironment.getApplication());
        TunnelManager tunnel = (TunnelManager) component.tunnelManagerProvider.get();
        android.content.SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("aegis_diagnostics", Context.MODE_PRIVATE);

        prefs.edit().putBoolean("aegis_diagnostics_enabled", false).commit();
        TunnelHost.connect(tunnel, server);
        Thread.sleep(300);
        assertTrue(app.backend.reports("connection_quality").isEmpty());
        tunnel.stop();
        TunnelHost.runUntil(() -> tunnel.getState().getValue() == ConnectingState3.INSTANCE);

        prefs.edit().putBoolean("aegis_diagnostics_enabled", true).commit();
        TunnelHost.connect(tunnel, server);
        app.until(() -> app.backend.reports("connection_quality").size() == 1);
        Thread.sleep(300);
        assertEquals(1, app.backend.reports("connection_quality").size());
        kotlinx.serialization.json.JsonObject report = JsonElementKt.getJsonObject(app.backend.reports("connection_quality").get(0).get("report"));
        assertEquals(node, JsonElementKt.getJsonPrimitive(report.get("node_id")).getContent());
        assertNotNull(JsonElementKt.getJsonPrimitive(report.get("connected_ms")).getContent());

        // The health monitor's turn to failing reaches the report as an outage (StateChangeCollector).
        ((HealthMonitor) component.healthMonitor.get()).getStateFlow().setValue(new HealthStatus.Failing(2));
        app.until(() -> app.backend.reports("connection_quality").size() == 2);
        kotlinx.serialization.json.JsonObject outage = JsonElementKt.getJsonObject(app.backend.reports("connection_quality").get(1).get("report"));
        assertEquals("1", JsonElementKt.getJsonPrimitive(outage.get("outages")).getContent());
    }
}
