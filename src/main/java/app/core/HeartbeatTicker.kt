package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

// Ticks every 15 s until cancelled; a failing tick is logged and the loop continues.
private suspend fun CoroutineScope.heartbeat(monitor: ChronicMonitor): Nothing {
    while (true) {
        delay(15000L)
        // The mutex keeps ticks from overlapping other holders of heartbeatMutex.
        monitor.heartbeatMutex.withLock {
            runCatching { monitor.evaluate(monitor.wallClock.value.toLong()) }
                .onFailure {
                    // Cancellation is rethrown so the loop stops; other failures only log.
                    if (it is CancellationException) throw it
                    Logs.logger.tag("Aegis.Chronic").warn(it, "[chronic] tick threw")
                }
        }
    }
}

// The launcher (ChronicMonitor.start calls it)
/** Launches the 15 s heartbeat of [monitor] in this scope; it runs until the scope is cancelled. */
fun CoroutineScope.startHeartbeat(monitor: ChronicMonitor): kotlinx.coroutines.Job = launch { heartbeat(monitor) }
