/*
 * Builds one connection-quality report per connection attempt and uploads snapshots of it as
 * diagnostic events arrive. onEvent runs under the instance lock. It opens a draft on
 * ConnectStart, fills in timing or end state on later events, and calls sendReport for each
 * handled event. sendReport rate-limits and launches a ReportUploadTask on a worker scope. The
 * draft, the session it was opened under, the hourly counter and sequence are shared state; reset
 * drops the draft and bumps sequence so an upload already in flight can compare its launch value
 * against getPendingTimestamp.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import app.core.DiagnosticEvent.ConnectFailed;
import app.core.DiagnosticEvent.ConnectStart;
import app.core.DiagnosticEvent.ConnectSucceeded;
import app.core.DiagnosticEvent.HealthUnhealthy;
import app.core.DiagnosticEvent.ReconnectRequested;
import app.core.DiagnosticEvent.TunnelStop;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;

import com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport;

import java.time.Instant;
import java.util.Iterator;
import java.util.UUID;

/**
 * Listens to diagnostic events and reports connection attempt results.
 */
public final class ConnectionQualityMonitor {

    /**
     * Diagnostics stay enabled while KEY_ENABLED is missing from this file, because every read of
     * it defaults to true.
     */
    private static final String PREFS_NAME = "aegis_diagnostics";
    private static final String KEY_ENABLED = "aegis_diagnostics_enabled";
    /**
     * Together with HOUR_MS this caps uploads at 30 within a rolling window that restarts once an
     * hour has passed since the window began.
     */
    private static final int MAX_REPORTS_PER_HOUR = 30;
    private static final long HOUR_MS = 60 * 60 * 1000L;

    public final ControlPlaneApi api;
    public final AuthManager auth;
    public final DeviceIdentity identity;
    public final ConnectivityManager connectivityManager;
    public final ScopeHolder scope;
    public final SharedPreferences prefs;

    /**
     * The draft for the attempt in progress. It is null before the first ConnectStart, after
     * reset, and after a ConnectStart that could not open a report.
     */
    public ReportDraft currentReport;
    /**
     * The session the current draft was opened under. sendReport uploads nothing when it is null
     * or no longer valid, and onEvent resets when it goes invalid.
     */
    public Session activeAuth;
    /**
     * Elapsed-realtime start of the current rate-limit window; reportCount counts uploads launched
     * inside that window.
     */
    public long lastReportElapsed;
    public int reportCount;
    /**
     * Only the first report opened by this instance is tagged "cold". Every later one is "warm".
     */
    public boolean coldStart = true;
    /**
     * Advanced by reset and captured by each upload at launch, so a later reset makes earlier
     * uploads differ from the current value.
     */
    public long sequence;
    public Job timeoutJob;

    public ConnectionQualityMonitor(
            Context context,
            ControlPlaneApi api,
            AuthManager auth,
            DeviceIdentity identity
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(auth, "auth");
        Intrinsics.checkNotNullParameter(identity, "identity");
        this.api = api;
        this.auth = auth;
        this.identity = identity;
        // Private preferences that hold the diagnostics switch read by onEvent and sendReport.
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.connectivityManager = context.getSystemService(ConnectivityManager.class);
        // Uploads and the timeout run as children of this supervisor-backed scope on the worker
        // dispatcher. reset cancels those children but keeps the scope usable.
        SupervisorHandle supervisor = Jobs.supervisorJob();
        this.scope = Scopes.create(ContextFactory.plus(
                supervisor,
                Dispatcher.worker
        ));

        prefs.registerOnSharedPreferenceChangeListener(new DiagnosticsPrefsListener(this));
    }

    // Event handling

    public synchronized void onEvent(DiagnosticEvent event, String attemptId) {
        Intrinsics.checkNotNullParameter(event, "event");
        // With diagnostics off, every event only clears state, so nothing is drafted or sent until
        // the switch is on again.
        if (!prefs.getBoolean(KEY_ENABLED, true)) {
            reset();
            return;
        }

        // Cancel if auth changed
        if (activeAuth != null && !auth.isValid(activeAuth)) {
            reset();
        }

        // The previous draft is closed as cancelled and sent while activeAuth still holds its
        // session. Only after that are both cleared for the new attempt.
        if (event instanceof ConnectStart) {
            // Cancel previous
            if (currentReport != null) {
                currentReport.finish("cancelled");
            }
            sendReport();
            currentReport = null;
            activeAuth = null;

            Session currentAuth = auth.current();
            // Without a signed-in session no draft is opened, so later events for this attempt
            // find currentReport null.
            if (currentAuth == null) return;

            Object parsed;
            // attemptId must parse as a UUID and is stored in canonical form; for example, an
            // upper-case id is recorded in lower case. A value that does not parse, including
            // null, stops the draft from being opened.
            try {
                parsed = UUID.fromString(attemptId).toString();
            } catch (Throwable e) {
                parsed = kotlin.ResultKt.createFailure(e);
            }
            String nodeId = (String) (parsed instanceof kotlin.Result.Failure ? null : parsed);
            if (nodeId == null) return;

            activeAuth = currentAuth;

            // Get network type
            String networkType = "unknown";
            // Transports are checked in order, so a network reporting both Wi-Fi and cellular is
            // recorded as "wifi". No active network or no capabilities leaves "unknown".
            NetworkCapabilities caps = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (caps != null) {
                if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) networkType = "wifi";
                else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) networkType = "cellular";
                else if (caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) networkType = "wired";
                else networkType = "other";
            }

            String deviceId = identity.deviceId();
            String startType = coldStart ? "cold" : "warm";
            String reportId = UUID.randomUUID().toString();
            String createdAt = Instant.now().toString();
            // The new report starts with status "pending" and ended false. Its nullable timing
            // fields are null and its counters zero until later events copy values in.
            ConnectionQualityReport report = new ConnectionQualityReport(
                    reportId,
                    createdAt,
                    deviceId,
                    "1.0.80",
                    "83",
                    networkType,
                    startType,
                    nodeId,
                    1,
                    "connection_quality",
                    "android",
                    "pending",
                    false,
                    null, null, null, null, null, null,
                    0, 0, 0, 0, 0, 0
            );

            ElapsedRealtimeClock clock = ElapsedRealtimeClock.ELAPSED_REALTIME;
            currentReport = new ReportDraft(report);
            coldStart = false;

            // Start timeout
            if (timeoutJob != null) timeoutJob.cancel(null);
            final ReportDraft reportRef = currentReport;
            timeoutJob = BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new TimeoutTask(this, reportRef, null));

        } else if (event instanceof ConnectSucceeded) {
            // The connect time is recorded once per draft. A second success, or one after the
            // draft has ended, leaves the report unchanged.
            if (currentReport != null && !currentReport.report.ended && currentReport.report.connectedMs == null) {
                long elapsed = ((Number) ElapsedRealtimeClock.ELAPSED_REALTIME.now()).longValue() - currentReport.startedAt;
                // The time since the draft started is clamped to 0..60000 ms. For example, 75,000
                // ms is stored as 60,000, and a negative difference is stored as 0.
                int ms = (int) RangesKt.coerceIn(elapsed, 0L, 60_000L);
                currentReport.report = ConnectionQualityReport.copy(currentReport.report, 0, null, ms, null, null, 0, 0, 0, 0, 0, 33546239);
            }
            sendReport();

        } else if (event instanceof ConnectFailed) {
            if (currentReport != null) currentReport.finish("failed");
            sendReport();

        } else if (event instanceof TunnelStop) {
            if (currentReport != null) currentReport.finish("cancelled");
            sendReport();

        } else if (event instanceof HealthUnhealthy) {
            // An unhealthy signal counts as an interruption without a reconnect request.
            // ReconnectRequested below passes true.
            if (currentReport != null) currentReport.recordInterruption(false);
            sendReport();

        } else if (event instanceof ReconnectRequested) {
            if (currentReport != null) currentReport.recordInterruption(true);
            sendReport();
        }
    }

    public synchronized void reset() {
        // Bumping sequence first means any upload launched before this reset now holds an older
        // value than getPendingTimestamp returns.
        sequence++;
        // Every child of the scope's job is cancelled, covering in-flight uploads and the timeout;
        // the timeoutJob cancel below also covers a job that is already detached.
        Job job = (Job) scope.context.get(Job.Key);
        if (job != null) {
            for (Iterator iterator = job.getChildren().iterator(); iterator.hasNext();) {
                Job child = (Job) iterator.next();
                child.cancel(null);
            }
        }
        if (timeoutJob != null) timeoutJob.cancel(null);
        currentReport = null;
        activeAuth = null;
    }

    public final void sendReport() {
        Session session = activeAuth;
        // No session, diagnostics switched off, or a session that has expired all mean nothing is
        // sent, and the counter is left untouched.
        if (session == null || !prefs.getBoolean(KEY_ENABLED, true) || !auth.isValid(session)) return;

        // The report counter starts over once an hour has passed
        long now = SystemClock.elapsedRealtime();
        // For example, if the window started at 1,000 ms and it is now 3,601,000 ms, the
        // difference reaches HOUR_MS, so the window restarts and the count drops to 0.
        if (now - lastReportElapsed >= HOUR_MS) {
            lastReportElapsed = now;
            reportCount = 0;
        }
        // Once 30 uploads have been launched in the window, later sends are dropped until the
        // window restarts. A missing draft below does not use up a slot.
        if (reportCount >= MAX_REPORTS_PER_HOUR) return;

        if (currentReport == null) return;

        // The report's own sequence goes up by one on every send and is stored back into the
        // draft, so each upload of the same draft carries a higher number than the one before.
        ConnectionQualityReport payload = currentReport.report = ConnectionQualityReport.copy(currentReport.report, currentReport.report.sequence + 1, null, null, null, null, 0, 0, 0, 0, 0, 33554175);
        // This is the monitor's reset counter, not the report's sequence. The upload task receives
        // it to check against getPendingTimestamp.
        long seq = sequence;
        reportCount++;

        ReportUploadTask task = new ReportUploadTask(this, session, payload, seq, null);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
    }

    /** The sequence an upload was launched with must still be this one (ConnectionQualityUpload). */
    public long getPendingTimestamp() {
        return sequence;
    }

    public AuthManager getAuthManager() {
        return auth;
    }
}
