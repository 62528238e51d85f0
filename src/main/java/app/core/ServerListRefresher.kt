/*
 * Performs the server list's first load: it refreshes the servers, logs how many the server
 * manager now holds, then measures their latencies.
 */
package app.core

internal class ServerListRefresher(private val owner: ServerListViewModel) {
    suspend fun refresh() {
        Logs.logger.tag("Aegis.ServerList")
        Logs.logger.d("[serverlist] init: starting refresh")
        owner.refreshServers()
        // The list is read after refreshServers returns, so the logged count is the refreshed one.
        val list = owner.serverManager.servers.value
        Logs.logger.tag("Aegis.ServerList")
        Logs.logger.d("[serverlist] init refresh ok, will measure latency for %d servers", list.size)
        owner.measureLatencies()
    }
}
