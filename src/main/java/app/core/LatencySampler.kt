package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Samples round-trip latency to a server and reports the median.
 */
class LatencySampler(private val prober: PathQuality, startGeneration: Long, private val server: ServerConfig) {
    private val startGeneration = startGeneration

    /** Probes up to three times; null when no probe succeeded or the sampling generation went stale. */
    suspend fun sample(): LatencyEstimate? {
        val latencies = mutableListOf<Long>()
        repeat(3) {
            currentCoroutineContext().ensureActive()
            // A generation change stops sampling at once and discards even latencies already
            // collected.
            if (startGeneration != prober.generationForSampling()) return null
            // Each probe is capped at 1200 ms; a timeout counts as a failed sample, not an error.
            val latency = withTimeoutOrNull(1_200) { measureLatency(server.address, server.port) }
            currentCoroutineContext().ensureActive()
            prober.recordSampleSuccess(server.id, startGeneration, latency != null)
            if (latency != null) {
                latencies.add(latency)
            }
        }
        if (latencies.isEmpty()) return null
        val sorted = latencies.sorted()
        // Upper median: with two samples, 10 and 30, index 1 gives 30; with three, 10, 20 and 90,
        // it gives 20.
        val median = sorted[sorted.size / 2].toDouble()
        return LatencyEstimate(median)
    }
}
