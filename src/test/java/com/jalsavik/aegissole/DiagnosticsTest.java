/*
 * Drives diagnostics end to end against the in-process backend. Each test signs in through
 * AppDriver and reads the ServiceComponent off the application. It then works through
 * AegisMainViewModel or directly on the component's recorder, chronic monitor and uploader. Every
 * assertion reads what the backend received under the "anomaly" report kind, so counts are checked
 * against the running total of reports sent so far in that test. The backend is stopped after each
 * test so no server outlives it.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.core.AegisMainViewModel;
import app.core.AppViewModelFactory;
import app.core.AuthManager;
import app.core.ChronicMonitor;
import app.core.ControlPlaneApi;
import app.core.CoroutineHost;
import app.core.DeviceIdentity;
import app.core.DiagnosticEvent;
import app.core.DiagnosticRecorder;
import app.core.DiagnosticUploader;
import app.core.HealthStatus;
import app.core.IssueReportState;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.core.network.AnomalyReport;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.serialization.json.JsonElementKt;
import kotlinx.serialization.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Diagnostics, signed in, through the settings' view model: "report a problem" sends one user report that the
 * stand-in keeps with a 32-hex support id; turning diagnostics off keeps the consent, hands it on to the tunnel
 * service and the chronic monitor and stops the uploads; the uploader sends at most 10 reports an hour.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosticsTest {
    /**
     * JUnit builds a new instance for every test, so each test gets its own driver and backend,
     * and neither accounts nor received reports carry over.
     */
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    /**
     * Waits until Home shows the smart routing label before reading the component, so the
     * signed-in screen is up first; the cast relies on the application handing out its
     * ServiceComponent through getDelegateValue.
     */
    private ServiceComponent signedIn() {
        app.account("d@x.test", "password1");
        app.signIn("d@x.test", "password1");
        app.sees(R.string.settings_routing_smart);
        return (ServiceComponent) ((CoroutineHost) RuntimeEnvironment.getApplication()).getDelegateValue();
    }

    /**
     * getJsonPrimitive throws when the key is missing or holds an object or array, so a malformed
     * report fails the test instead of yielding null.
     */
    private static String field(JsonObject report, String key) {
        return JsonElementKt.getJsonPrimitive(report.get(key)).getContent();
    }

    @Test
    public void reportAProblemSendsOneUserReportWithASupportId() {
        AegisMainViewModel vm = new AppViewModelFactory(signedIn()).create(AegisMainViewModel.class);
        // Consent is switched on explicitly so the report does not depend on the stored
        // preference's default.
        vm.setDiagnosticsEnabled(true);

        vm.submitIssueReport();
        // Submission is asynchronous, so the test polls until the state reaches Sent; only after
        // that is reportSending expected to be false again.
        app.until(() -> vm.issueReport.getValue() == IssueReportState.Sent.INSTANCE);
        assertFalse(vm.reportSending.getValue());

        // Exactly one anomaly report, so a second upload from the same submit would fail here.
        assertEquals(1, app.backend.reports("anomaly").size());
        JsonObject report = JsonElementKt.getJsonObject(app.backend.reports("anomaly").get(0).get("report"));
        assertEquals("user_report", field(report, "trigger_kind"));
        // The support id must be exactly 32 lowercase hex characters, so uppercase or a different
        // length fails.
        assertTrue(field(report, "support_report_id").matches("[0-9a-f]{32}"));
    }

    @Test
    public void diagnosticsOffReachesTheServiceAndStopsUploads() throws Exception {
        ServiceComponent component = signedIn();
        AegisMainViewModel vm = new AppViewModelFactory(component).create(AegisMainViewModel.class);
        Application context = RuntimeEnvironment.getApplication();

        vm.setDiagnosticsEnabled(false);
        // The flag is read with default true, so the assertion fails both when the value was never
        // written and when it was written true.
        assertFalse(context.getSharedPreferences("aegis_diagnostics", Context.MODE_PRIVATE).getBoolean("aegis_diagnostics_enabled", true));
        // The tunnel service is not bound: the consent goes to it as its intent.
        Intent handedOn = shadowOf(context).getNextStartedService();
        // The consent travels as a started-service intent with the action and a boolean extra; the
        // extra is read with default true, so a missing extra fails.
        assertEquals(TunnelVpnService.ACTION_SET_DIAGNOSTICS_CONSENT, handedOn.getAction());
        assertFalse(handedOn.getBooleanExtra("diagnostics_enabled", true));

        vm.submitIssueReport();
        // With consent off, submitting leaves the report state at Idle instead of moving it to
        // sending.
        assertEquals(IssueReportState.Idle.INSTANCE, vm.issueReport.getValue());
        DiagnosticRecorder recorder = (DiagnosticRecorder) component.diagnosticRecorder.get();
        recorder.record(new DiagnosticEvent.EgressUnreachable(900, "exit", "DE", "timeout"));
        // When nothing is sent there is no event to wait for, so a fixed pause gives any upload
        // time to reach the backend before emptiness is checked.
        Thread.sleep(300);
        assertTrue(app.backend.reports("anomaly").isEmpty());
        // Off, ten degraded minutes make no chronic degradation (the recorder's listener hears every event).
        List<DiagnosticEvent> heard = new ArrayList<>();
        // The listener is attached after the first record, so it only hears what the chronic
        // monitor emits and any later records.
        recorder.setListener(heard::add);
        ChronicMonitor chronic = (ChronicMonitor) component.chronicMonitor.get();
        chronic.onHealthSample(new HealthStatus.Failing(2));
        // Evaluating at now plus 601 000 ms is just over ten minutes after the failing sample,
        // which would produce a degradation if diagnostics were on.
        chronic.evaluate(System.currentTimeMillis() + 601_000L);
        assertTrue(heard.isEmpty());

        // With consent back on, the same event is now uploaded, and a second evaluate past ten
        // minutes emits DegradationRecord to the listener.
        vm.setDiagnosticsEnabled(true);
        recorder.record(new DiagnosticEvent.EgressUnreachable(900, "exit", "DE", "timeout"));
        app.until(() -> app.backend.reports("anomaly").size() == 1);
        chronic.evaluate(System.currentTimeMillis() + 601_000L);
        assertTrue(heard.contains(DiagnosticEvent.DegradationRecord.INSTANCE));
    }

    @Test
    public void theUploaderSendsAtMostTenReportsAnHour() throws Exception {
        ServiceComponent c = signedIn();
        // A separate uploader built from the component's API, auth and identity, so its hourly
        // count starts at zero and is not shared with the app's own uploader.
        DiagnosticUploader uploader = new DiagnosticUploader((ControlPlaneApi) c.controlPlaneApi.get(),
                (AuthManager) c.authManager.get(), (DeviceIdentity) c.deviceIdentity.get());
        // One fixed report is reused for every call; only the number of uploads that are accepted
        // matters here.
        AnomalyReport report = new AnomalyReport("anomaly", "android", "", "", "", "2026-01-01T00:00:00.000Z",
                "egress_unreachable", Collections.emptyList(), null, null);
        int sent = 0;
        for (int i = 0; i < 11; i++) {
            // Each upload runs to completion under runBlocking and returns whether it was sent;
            // eleven attempts within the hour should give ten trues.
            if ((Boolean) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> uploader.upload(report, cont))) {
                sent++;
            }
        }
        assertEquals(10, sent);
        // The backend count equals the accepted count, so the refused eleventh upload made no
        // request.
        assertEquals(10, app.backend.reports("anomaly").size());
    }
}
