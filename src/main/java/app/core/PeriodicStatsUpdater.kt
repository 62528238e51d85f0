/*
 * Once a second, after an initial one-second wait, copies the traffic total and connected seconds
 * into the stats flow. It returns only through cancellation.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class PeriodicStatsUpdater(
    private val target: ConnectionController
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        delay(1000L)
        do {
            val totals = target.trafficTotals
            // For example, totals of (300, 700) store a trafficTotal of 1000.
            val uploadAndDownload = totals.first + totals.second
            val connectedSeconds = target.connectedSeconds
            val flow = target.statsState
            flow.value = flow.value.copy(
                trafficTotal = uploadAndDownload,
                connectedSeconds = connectedSeconds
            )
            delay(1000L)
        } while (true)
    }
}
