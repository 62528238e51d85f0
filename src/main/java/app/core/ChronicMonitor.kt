/*
 * Turns a stream of health statuses into at most one degradation record for each degraded stretch.
 * start collects the health flow on a background scope and starts the heartbeat. onHealthSample
 * opens or closes an episode by setting degradedSince, and evaluate, run on each tick, records the
 * episode once it is old enough and consent is on. The three volatile fields are the state the
 * sample collector and the ticks share, and turning consent off drops any open episode.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** A health sample the chronic monitor is fed: the connection health monitor's published status. */
typealias HealthSample = HealthStatus

/**
 * Chronic degradation monitor: follows the connection health monitor's samples, and on each heartbeat tick
 * (HeartbeatTicker, every 15 s) records a [DiagnosticEvent.DegradationRecord] when the connection has stayed
 * degraded (failing or only reachable) for [CHRONIC_AFTER_MS] without a healthy sample; one record per episode.
 * The record becomes the anomaly recorder's ChronicDegradation trigger.
 */
class ChronicMonitor(
    private val sink: DiagnosticSink,
) {
    /** Held by each heartbeat tick. */
    val heartbeatMutex = Mutex()

    /** Held while a health sample is taken in (ReceiverJob), so samples are handled one at a time. */
    val episodeCounter = Mutex()

    /** Held while the opt-in is cleared (LockedFlagSetter). */
    val lock = Mutex()

    /** The wall clock the ticks read (ms since the epoch). */
    val wallClock = WallClock()

    /**
     * SupervisorJob keeps the collector and the heartbeat independent, so a failure in one does
     * not cancel the other; Dispatchers.Default runs both off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    @Volatile private var optIn = true
    /**
     * The wall time the current episode opened, or null when none is open; a later degraded sample
     * never moves it.
     */
    @Volatile private var degradedSince: Long? = null
    /**
     * Set once the open episode is recorded and cleared only when a new episode opens, so the same
     * episode is never recorded twice.
     */
    @Volatile private var recorded = false

    class WallClock {
        val value: Long get() = System.currentTimeMillis()
    }

    /** Starts following [health]'s samples and the heartbeat; called once, when the health monitor is built. */
    fun start(health: StateFlow<HealthSample>) {
        val receiver = ReceiverJob(this)
        // The collector runs until the scope ends; a StateFlow emits only distinct values, so a
        // repeated status does not reach the receiver again.
        scope.launch { health.collect { receiver(it) } }
        scope.startHeartbeat(this)
    }

    /**
     * The diagnostics consent (AegisMainViewModel.setDiagnosticsEnabled): on opts in; off clears the opt-in
     * under [lock] (LockedFlagSetter).
     */
    suspend fun setConsent(enabled: Boolean) {
        if (enabled) lock.withLock { setOptIn(true) } else LockedFlagSetter(this)()
    }

    fun setOptIn(enabled: Boolean) {
        optIn = enabled
        // Turning consent off forgets the open episode; after consent returns, nothing is recorded
        // until a new degraded sample opens another episode.
        if (!enabled) degradedSince = null
    }

    /** A failing or merely reachable sample opens an episode (if none is open); healthy or idle closes it. */
    fun onHealthSample(sample: HealthSample) {
        when (sample) {
            is HealthStatus.Failing, is HealthStatus.Reachable ->
                if (degradedSince == null) { degradedSince = wallClock.value; recorded = false }
            else -> degradedSince = null
        }
    }

    /** One heartbeat tick at wall time [now]: records the open episode once it has lasted long enough. */
    fun evaluate(now: Long) {
        val since = degradedSince ?: return
        // Example: an episode opened at 1,000,000 is recorded on the first tick at or after
        // 1,600,000, which is 600,000 ms later; a tick at 1,599,999 returns without recording.
        if (!optIn || recorded || now - since < CHRONIC_AFTER_MS) return
        // The flag is set before the sink is called, so this episode is recorded once even if the
        // sink throws.
        recorded = true
        Logs.logger.tag("Aegis.Chronic").warn("[chronic] degraded for ${now - since} ms")
        sink.record(DiagnosticEvent.DegradationRecord)
    }

    companion object {
        /** Ten minutes of degraded health make a chronic degradation. */
        const val CHRONIC_AFTER_MS = 600_000L
    }
}
