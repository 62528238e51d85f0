/*
 * Keeps three state flows of per-server numbers and refreshes them in rounds. sampleAll bumps
 * generation and clears outcomes under the object's lock, runs one LatencySampler per server on
 * IO, and publishes latencies only if no newer round began. Samplers report each probe through
 * recordSampleSuccess, which takes the same lock and drops reports from an older generation.
 * follow ties this to a server list and joins that list with the coordinator's TTFB map.
 */
package app.core

import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicLong

/**
 * Built by ServiceFactory (id 46). RoutingController (id 34) takes it as its latency probe, and Home
 * shows the chosen server's latency from it: per-server latencies (ms), health scores (the share of
 * probes that failed, 0 to 1) and path-quality stats (the [PathQualityCoordinator]'s median time to
 * first byte on the server's endpoint), each a map by server id, empty until measured.
 * Each round samples every server with a [LatencySampler] (three TCP connects, the median).
 */
class PathSelector(@JvmField val pathQualityCoordinator: PathQualityCoordinator) : PathQuality {
    @JvmField val latencies = MutableStateFlow<Map<String, Double>>(emptyMap())
    @JvmField val healthScores = MutableStateFlow<Map<String, Double>>(emptyMap())
    @JvmField val pathQuality = MutableStateFlow<Map<String, Double>>(emptyMap())

    /**
     * The round counter: it starts at 0, and the first sampleAll makes it 1.
     */
    private val generation = AtomicLong()
    /** The current round's probes per server: attempts, failures. */
    private val outcomes = HashMap<String, IntArray>()

    override fun generationForSampling(): Long = generation.get()

    @Synchronized
    override fun recordSampleSuccess(serverId: String, generation: Long, success: Boolean) {
        if (generation != this.generation.get()) return
        // Slot 0 counts probes, slot 1 counts failures.
        val counts = outcomes.getOrPut(serverId) { IntArray(2) }
        // Example: three probes with one failure give a health score of 1/3, about 0.33. Scores
        // are merged into the map, so servers outside this round keep their last score.
        counts[0]++
        if (!success) counts[1]++
        healthScores.value = healthScores.value + (serverId to counts[1].toDouble() / counts[0])
    }

    /**
     * Samples [servers] in a new round (a round still running stops) and publishes their latencies;
     * a server none of whose probes answered has no latency.
     */
    suspend fun sampleAll(servers: List<ServerConfig>) = coroutineScope {
        val round = synchronized(this@PathSelector) {
            // Cleared and bumped together under the lock recordSampleSuccess holds, so a late
            // report from the old round cannot land in the fresh counts.
            outcomes.clear()
            generation.incrementAndGet()
        }
        // Servers whose isCarrierKind is true are not sampled and get no latency; the rest are
        // sampled concurrently on IO.
        val estimates = servers.filterNot { it.isCarrierKind() }.map { server ->
            async(Dispatchers.IO) { server.id to LatencySampler(this@PathSelector, round, server).sample() }
        }.awaitAll()
        // An older round that finishes after a newer one began leaves the newer latencies alone.
        if (round == generation.get()) {
            // Replaces the whole map, so servers with no answered probe, or missing from this
            // list, drop out.
            latencies.value = estimates.mapNotNull { (id, estimate) -> estimate?.let { id to it.medianMs } }.toMap()
        }
    }

    /** In [scope], samples the servers anew each time [servers] changes, and keeps their path-quality stats. */
    fun follow(servers: StateFlow<List<ServerConfig>>, scope: CoroutineScope) {
        // collectLatest cancels a round still running when the list changes; an empty list leaves
        // the last latencies in place.
        scope.launch { servers.collectLatest { if (it.isNotEmpty()) sampleAll(it) } }
        // Each server's path-quality stat: the coordinator's median time to first byte on its endpoint.
        scope.launch {
            // Keys are "address:port". A server with no TTFB entry is left out, and a change in
            // either flow recomputes the whole map.
            combine(servers, pathQualityCoordinator.ttfbByEndpoint) { list, ttfbs ->
                list.mapNotNull { server -> ttfbs["${server.address}:${server.port}"]?.let { server.id to it } }.toMap()
            }.collect { pathQuality.value = it }
        }
    }
}
