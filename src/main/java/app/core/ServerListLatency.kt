package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One-shot latency probe across all known servers. [ServerListViewModel.latencyState]
 * is raised while the probe runs; the measured values are handed to
 * [ServerListViewModel.latencyCache].
 */
private class ServerListLatency(
    val owner: ServerListViewModel,
) {
    suspend operator fun invoke() {
        // Flag before the suspend point.
        owner.latencyState.value = true
        // The count is read before probing; the final log compares it with the measured count,
        // e.g. 7/10 when three servers returned no value.
        val serverCount = owner.repository.store.servers.value.size
        Logs.log.tag("Aegis.ServerList")
        Logs.log.d("[serverlist] onMeasureLatency: probing %d servers", serverCount)
        val measured = withContext(Dispatchers.IO) { owner.measureLatencies() }
        // Measured entries are added without clearing older cache entries.
        owner.latencyCache.putAll(measured)
        // Not reset if measuring throws, so latencyState would stay true.
        owner.latencyState.value = false
        Logs.log.tag("Aegis.ServerList")
        Logs.log.d("[serverlist] onMeasureLatency: done, got %d/%d latency values", measured.size, serverCount)
    }
}
