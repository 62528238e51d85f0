/*
 * Holds the background work of connection-quality reporting: a one-minute timeout that closes a
 * stalled report, a task that runs one upload, and a listener on the diagnostics preference.
 * TimeoutTask and ReportUploadTask are suspend lambdas that take the scope they run in, and both
 * act on ConnectionQualityMonitor. TimeoutTask locks the monitor while it checks and closes the
 * report.
 */
package app.core

import android.content.SharedPreferences
import com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** How long a connect attempt may run before ConnectionQualityMonitor ends its report as timed out. */
const val CONNECT_REPORT_TIMEOUT_MS = 60_000L

/**
 * ConnectionQualityMonitor's timer for [draft]: after [CONNECT_REPORT_TIMEOUT_MS], if the draft is still the
 * monitor's report and has not connected or ended, it ends as "timeout" and is sent.
 */
class TimeoutTask(
    private val monitor: ConnectionQualityMonitor,
    private val draft: ReportDraft,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(CONNECT_REPORT_TIMEOUT_MS)
        // The check and the finish-and-send run under the monitor's lock. Code that takes the same
        // lock therefore cannot change the report between the check and the send.
        synchronized(monitor) {
            // This compares identity, not equality. If a newer draft was installed during the
            // minute, this timer does nothing; the same holds for a draft that has already
            // connected or ended.
            if (monitor.currentReport !== draft || draft.report.ended || draft.report.connectedMs != null) return
            draft.finish("timeout")
            monitor.sendReport()
        }
    }
}

/** One upload of ConnectionQualityMonitor's report, launched in its scope: ConnectionQualityUpload. */
class ReportUploadTask(
    private val monitor: ConnectionQualityMonitor,
    private val session: Session,
    private val report: ConnectionQualityReport,
    private val sequence: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ConnectionQualityUpload(monitor, session, report, sequence).run()
    }
}

/** Drops the monitor's report in progress when diagnostics are switched off. */
class DiagnosticsPrefsListener(
    private val monitor: ConnectionQualityMonitor,
) : SharedPreferences.OnSharedPreferenceChangeListener {
    override fun onSharedPreferenceChanged(prefs: SharedPreferences, key: String?) {
        // The default of true means a missing key counts as enabled, so only an explicit false
        // resets. A null key, which a clear of all keys delivers, is ignored.
        if (key == "aegis_diagnostics_enabled" && !prefs.getBoolean(key, true)) monitor.reset()
    }
}
