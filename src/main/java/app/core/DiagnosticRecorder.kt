/*
 * Keeps a bounded buffer of recent diagnostic events and, when an event meets an anomaly trigger,
 * builds a report from the whole buffer and uploads it. record and recordAndUpload append each
 * event under one lock and pass it to evaluateTrigger, which checks single-event or rolling-window
 * thresholds. buildReport then applies a per-trigger dedupe window and a daily cap on UTC days,
 * both persisted to SharedPreferences. Each pending upload carries the sequence value taken under
 * that lock; any setEnabled call bumps the sequence, so isSequenceCurrent drops uploads queued
 * earlier. Turning recording off also clears the buffer and cancels the tracked jobs.
 */
package app.core

import android.content.Context
import com.jalsavik.aegissole.core.network.AnomalyEvent
import com.jalsavik.aegissole.core.network.AnomalyReport
import java.time.Instant
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayDeque
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The buffer, the trigger state, the enabled flag and activeJobs are changed under lock;
 * buildReport and evaluateTrigger are only called while it is held.
 */
class DiagnosticRecorder(
    private val context: Context,
    private val uploader: DiagnosticUploader,
) : DiagnosticSink {
    // ── State ──────────────────────────────────────────────────────────────────

    private val lock = ReentrantLock()
    /**
     * SupervisorJob keeps one failed upload from cancelling the other uploads in this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ── Ring buffer ────────────────────────────────────────────────────────────

    private val recentEvents = ArrayDeque<RecordedEvent>(ANOMALY_BUFFER_SIZE)

    // ── Trigger state (persisted to SharedPrefs) ───────────────────────────────

    private val lastTriggered = HashMap<AnomalyTrigger, Long>()
    /**
     * Number of reports built on the UTC day held in dailyDay, which uses the yyyy-MM-dd form of
     * DAY_FORMAT.
     */
    private var dailyCount = 0
    private var dailyDay = ""
    /**
     * Set before the read is tried, so a failing read is not retried and the defaults stay in
     * force.
     */
    private var prefsLoaded = false

    /** Compared against a pending upload's epoch before the upload is sent. */
    private val sequence = AtomicLong(0L)

    /**
     * Uploads that setEnabled(false) cancels; recordAndUpload also puts the caller's Job here
     * while it uploads.
     */
    private val activeJobs = LinkedHashSet<Job>()

    // ── Enabled preference ─────────────────────────────────────────────────────

    private var enabled: Boolean = context.getSharedPreferences(
        PREFS_NAME, Context.MODE_PRIVATE,
    ).getBoolean(KEY_ANOMALY_ENABLED, true)

    // ── Supporting types ───────────────────────────────────────────────────────

    private data class RecordedEvent(val timestamp: Long, val event: DiagnosticEvent)
    /**
     * buildReport sets consentEpoch to -1; both callers wrap the report in a new PendingUpload
     * carrying sequence.get(), read under the same lock.
     */
    private data class PendingUpload(val report: AnomalyReport, val consentEpoch: Long)

    // ── Trigger evaluation ─────────────────────────────────────────────────────

    private fun evaluateTrigger(now: Long, event: DiagnosticEvent): PendingUpload? {
        // The caller appends the event before this runs, so the rolling counts include it: the
        // third HealthUnhealthy or the second ReconnectFailed within five minutes fires.
        when (event) {
            // Triggers decided by the event alone.
            is DiagnosticEvent.UserReport ->
                return buildReport(AnomalyTrigger.UserReport, ANOMALY_USER_WINDOW_MS, now)
            is DiagnosticEvent.ConnectSucceeded -> {
                // Strictly greater: 9000 ms fires ConnectSlow, 8000 ms does not.
                if (event.latencyMs > ANOMALY_CONNECT_SLOW_MS)
                    return buildReport(AnomalyTrigger.ConnectSlow, ANOMALY_CONNECT_SLOW_WINDOW_MS, now)
            }
            // Rolling-window triggers — fire only when the threshold count is met.
            is DiagnosticEvent.HealthUnhealthy -> {
                val count = countRecentEventsOfType(
                    now, ANOMALY_BURST_WINDOW_MS, DiagnosticEvent.HealthUnhealthy::class,
                )
                if (count >= ANOMALY_HEALTH_COUNT)
                    return buildReport(AnomalyTrigger.HealthUnhealthyBurst, ANOMALY_HIGH_WINDOW_MS, now)
            }
            is DiagnosticEvent.ReconnectFailed -> {
                val count = countRecentEventsOfType(
                    now, ANOMALY_BURST_WINDOW_MS, DiagnosticEvent.ReconnectFailed::class,
                )
                if (count >= ANOMALY_RECONNECT_COUNT)
                    return buildReport(AnomalyTrigger.ReconnectStorm, ANOMALY_HIGH_WINDOW_MS, now)
            }
            is DiagnosticEvent.EgressUnreachable ->
                return buildReport(AnomalyTrigger.EgressUnreachable, ANOMALY_HIGH_WINDOW_MS, now)
            is DiagnosticEvent.DownlinkStalled ->
                return buildReport(AnomalyTrigger.DownlinkStalled, ANOMALY_HIGH_WINDOW_MS, now)
            is DiagnosticEvent.DegradationRecord ->
                return buildReport(AnomalyTrigger.ChronicDegradation, ANOMALY_HIGH_WINDOW_MS, now)
            else -> {}
        }
        // Other event types and counts below threshold produce no report.
        return null
    }

    /**
     * Walks from newest to oldest and stops at the first entry older than windowMs, since entries
     * are appended in time order.
     */
    private fun countRecentEventsOfType(
        now: Long,
        windowMs: Long,
        type: kotlin.reflect.KClass<*>,
    ): Int {
        var count = 0
        val iter = recentEvents.descendingIterator()
        while (iter.hasNext()) {
            val entry = iter.next()
            // With now = 1,000,000 and a 300,000 window, an entry at 700,000 is still counted; one
            // at 699,999 ends the scan.
            if (now - entry.timestamp > windowMs) break
            if (type.isInstance(entry.event)) count++
        }
        return count
    }

    /**
     * Returns null when the trigger is inside its dedupe window or the daily cap is reached;
     * otherwise it records and persists the trigger time and the count, then snapshots the buffer.
     */
    private fun buildReport(
        trigger: AnomalyTrigger,
        windowMs: Long,
        now: Long,
    ): PendingUpload? {
        // Load persisted state on first call.
        if (!prefsLoaded) {
            prefsLoaded = true
            runCatching {
                val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                AnomalyTrigger.entries.forEach { t ->
                    val ts = prefs.getLong("$ANOMALY_TRIGGER_PREFIX${t.key}", 0L)
                    // A stored 0 means the trigger never fired and leaves no entry.
                    if (ts > 0L) lastTriggered[t] = ts
                }
                dailyDay = prefs.getString(ANOMALY_DAILY_DAY_KEY, "") ?: ""
                dailyCount = prefs.getInt(ANOMALY_DAILY_COUNT_KEY, 0)
            }
        }

        // Per-trigger dedupe window.
        val last = lastTriggered[trigger]
        // Example: ReconnectStorm fired at t with a 1,800,000 ms window; a second at t + 1,000,000
        // returns null, one at t + 1,800,000 passes. A stored time later than now never
        // suppresses.
        if (last != null && last <= now && now - last < windowMs) return null

        // Daily cap (UTC calendar day).
        val today = DAY_FORMAT.format(Instant.ofEpochMilli(now))
        // A new UTC day resets the count before the cap is checked.
        if (today != dailyDay) { dailyDay = today; dailyCount = 0 }
        // The dedupe check runs first, so a deduped trigger never uses up any of the ten daily
        // reports.
        if (dailyCount >= ANOMALY_DAILY_LIMIT) return null

        // The in-memory state is updated first, so the cap and dedupe hold even if the write below
        // fails.
        dailyCount++
        lastTriggered[trigger] = now
        // Persist the trigger time and the daily count.
        runCatching {
            // apply() writes asynchronously; errors are swallowed by runCatching.
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putLong("$ANOMALY_TRIGGER_PREFIX${trigger.key}", now)
                .putString(ANOMALY_DAILY_DAY_KEY, dailyDay)
                .putInt(ANOMALY_DAILY_COUNT_KEY, dailyCount)
                .apply()
        }

        // Takes every buffered event, oldest first, up to 256, not only those inside the trigger's
        // window.
        val events = recentEvents.map { entry ->
            val ts = ISO_TIMESTAMP_FORMAT.format(Instant.ofEpochMilli(entry.timestamp))
            val d = extractEventAnomalyFields(entry.event)
            AnomalyEvent(
                ts,
                entry.event.eventName,
                d.ms,
                d.kbps,
                d.reason,
                d.node,
                d.cc,
            )
        }
        Logs.tag("Aegis.Lifecycle")
            .d("DiagnosticRecorder: trigger=%s events=%d", trigger.key, events.size)

        // The report time is the trigger time, formatted in UTC.
        return PendingUpload(
            report = AnomalyReport(
                "anomaly",
                "android",
                "",
                "",
                "",
                ISO_TIMESTAMP_FORMAT.format(Instant.ofEpochMilli(now)),
                trigger.key,
                events,
                null,
                null,
            ),
            consentEpoch = -1L,
        )
    }

    // ── Record ─────────────────────────────────────────────────────────────────

    override fun record(event: DiagnosticEvent) {
        // The listener is called before the enabled check and outside the lock, so it sees events
        // even while recording is off.
        listener?.onEvent(event)
        val now = System.currentTimeMillis()
        val pending = lock.withLock {
            if (!enabled) return@withLock null
            recentEvents.addLast(RecordedEvent(now, event))
            // Keeps at most ANOMALY_BUFFER_SIZE entries by dropping the oldest.
            while (recentEvents.size > ANOMALY_BUFFER_SIZE) recentEvents.removeFirst()
            evaluateTrigger(now, event)?.let {
                // Reading the sequence under the same lock as the enabled check ties the upload to
                // that consent state.
                PendingUpload(it.report, sequence.get())
            }
        } ?: return

        // Started lazily so the job is in activeJobs before its body can run, letting a later
        // setEnabled(false) cancel it.
        val job = scope.launch(start = CoroutineStart.LAZY) {
            // Skips the upload if any setEnabled call happened since the epoch was taken.
            if (!isSequenceCurrent(pending.consentEpoch)) return@launch
            // Upload failures and the returned result are ignored.
            runCatching { uploader.upload(pending.report) }
        }
        lock.withLock { activeJobs.add(job) }
        job.start()
    }

    /**
     * Any setEnabled call, even one re-enabling with true, makes an earlier epoch stale.
     */
    private fun isSequenceCurrent(epoch: Long): Boolean =
        lock.withLock { enabled && sequence.get() == epoch }

    // ── User-initiated report ──────────────────────────────────────────────────

    /**
     * Records a user report and, when it triggers a report, uploads it in the
     * calling coroutine. Returns true when the uploader accepted the report.
     */
    suspend fun recordAndUpload(): Boolean {
        // Same path as record with a UserReport, but it skips the listener and uploads in the
        // calling coroutine; a second report within five minutes is deduped and returns false.
        val now = System.currentTimeMillis()
        val pending = lock.withLock {
            if (!enabled) return@withLock null
            recentEvents.addLast(RecordedEvent(now, DiagnosticEvent.UserReport))
            while (recentEvents.size > ANOMALY_BUFFER_SIZE) recentEvents.removeFirst()
            evaluateTrigger(now, DiagnosticEvent.UserReport)?.let {
                PendingUpload(it.report, sequence.get())
            }
        } ?: return false

        val coroutineJob = coroutineContext[Job]
        // Registering the caller's own Job means setEnabled(false) cancels the whole calling
        // coroutine, not only this upload.
        coroutineJob?.let { job -> lock.withLock { activeJobs.add(job) } }
        return try {
            // Short-circuits: no upload when consent changed; otherwise the result is the
            // uploader's answer.
            isSequenceCurrent(pending.consentEpoch) && uploader.upload(pending.report)
        } finally {
            // Runs on success, exception or cancellation, so the caller's Job never stays tracked.
            coroutineJob?.let { job -> lock.withLock { activeJobs.remove(job) } }
        }
    }

    // ── Consent ────────────────────────────────────────────────────────────────

    /** Whether recording (and so uploading) is on: the diagnostics consent. */
    val isEnabled: Boolean get() = lock.withLock { enabled }

    /**
     * The diagnostics switch (AegisMainViewModel.setDiagnosticsEnabled): kept first (commit() writes
     * synchronously); then the flag, a sequence bump that drops any upload already queued, and, when off,
     * the buffered events, all under one lock; the running uploads are cancelled after it is released, so
     * their cancellation callbacks never run under it.
     */
    fun setEnabled(enabled: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_ANOMALY_ENABLED, enabled).commit()
        val jobs = lock.withLock {
            this.enabled = enabled
            sequence.incrementAndGet()
            // After re-enabling, trigger counts start from an empty history.
            if (!enabled) recentEvents.clear()
            val running = activeJobs.toList()
            // Turning on keeps the tracked jobs and cancels none, yet the sequence bump still
            // drops uploads that have not passed their check.
            if (!enabled) activeJobs.clear()
            running
        }
        if (!enabled) jobs.forEach { it.cancel() }
    }

    // ── Companion ──────────────────────────────────────────────────────────────

    companion object {
        /**
         * Millisecond UTC timestamps with a literal Z, used for events and report time.
         */
        private val ISO_TIMESTAMP_FORMAT = DateTimeFormatter
            .ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .withZone(ZoneOffset.UTC)

        /**
         * UTC calendar day used as the daily-cap key.
         */
        private val DAY_FORMAT = DateTimeFormatter
            .ofPattern("yyyy-MM-dd")
            .withZone(ZoneOffset.UTC)

        private const val PREFS_NAME = "aegis_diagnostics"
        private const val KEY_ANOMALY_ENABLED = "aegis_diagnostics_enabled"
        private const val ANOMALY_TRIGGER_PREFIX = "anomaly_trigger_at_"
        private const val ANOMALY_DAILY_DAY_KEY = "anomaly_daily_day"
        private const val ANOMALY_DAILY_COUNT_KEY = "anomaly_daily_count"

        /**
         * Also bounds the number of events in each report.
         */
        private const val ANOMALY_BUFFER_SIZE = 256
        private const val ANOMALY_DAILY_LIMIT = 10
        private const val ANOMALY_CONNECT_SLOW_MS = 8000
        /**
         * Counts within ANOMALY_BURST_WINDOW_MS, the current event included.
         */
        private const val ANOMALY_HEALTH_COUNT = 3
        private const val ANOMALY_RECONNECT_COUNT = 2

        /**
         * Dedupe windows: user reports 5 minutes, high-severity triggers 30 minutes, slow connects
         * 60 minutes; bursts are counted over 5 minutes.
         */
        private const val ANOMALY_USER_WINDOW_MS = 300_000L
        private const val ANOMALY_BURST_WINDOW_MS = 300_000L
        private const val ANOMALY_HIGH_WINDOW_MS = 1_800_000L
        private const val ANOMALY_CONNECT_SLOW_WINDOW_MS = 3_600_000L
    }

    /**
     * Not guarded by the lock; record reads it on the calling thread.
     */
    var listener: DiagnosticEventListener? = null

    var metricsSink: DiagnosticMetricsSink? = null

    override var egressLatencyListener: EgressLatencyListener? = null
}
