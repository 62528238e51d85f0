/*
 * Feeds the tunnel's statistics events into UsageTracker for as long as the process runs. start
 * launches one collector on an IO scope, and that collector hands each event in turn to record.
 * record maps a session start to startSession followed by a counter update, a tick to a counter
 * update, and a final traffic event to finishSession.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

// Records the tunnel's usage into statistics.db: the tunnel client's statistics events (from the
// service's traffic messages, MSG 11: a session's start, its ticks and its final traffic) drive UsageTracker,
// one at a time, in the order they come.

class UsageRecorder(private val tunnelManager: TunnelManager, private val tracker: UsageTracker) {
    /**
     * A SupervisorJob keeps one failed child from cancelling the scope, and the IO dispatcher
     * suits the tracker's storage work.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Read and written only inside the synchronized start, so two threads cannot both see false.
     */
    private var started = false

    @Synchronized
    fun start() {
        // A second call returns here, so only one collector ever runs and no event is recorded
        // twice.
        if (started) return
        started = true
        scope.launch {
            // collect suspends on record until it returns, so events reach the tracker one at a
            // time and in arrival order.
            tunnelManager.statistics.flow().collect { event -> record(event as Event2) }
        }
    }

    /** One event into the tracker; a failure to store it is logged and the next event still counts. */
    suspend fun record(event: Event2) {
        // A throw from the tracker is caught and logged, and the collector goes on to the next
        // event.
        runCatching {
            when (event) {
                is SessionStartEvent -> {
                    // The session is started before its first counters, so the counters update a
                    // session the tracker already has.
                    tracker.startSession(event.session)
                    tracker.updateCounters(event.session, event.traffic)
                }
                is TrafficTick -> tracker.updateCounters(event.session, event.traffic)
                is SessionTrafficEvent -> tracker.finishSession(SessionEnd(event.snapshot.session, event.snapshot.traffic))
                else -> Unit
            }
        }.onFailure { Logs.logger.error(it, "usage: event not recorded") }
    }
}
