/*
 * Hands each sample to the parent monitor under its episodeCounter mutex, so samples are handled
 * one at a time.
 */
package app.core

import kotlinx.coroutines.sync.withLock

internal class ReceiverJob(
    private val parent: ChronicMonitor
) {
    suspend operator fun invoke(value: HealthSample) {
        val monitor = parent
        monitor.episodeCounter.withLock { monitor.onHealthSample(value) }
    }
}
