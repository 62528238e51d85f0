package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * Collects session updates from the repository, handing each one to a collector that shares one
 * fresh Holder.
 */
class SessionSync(
    private val repository: SessionRepository,
    private val flow: VpnConnectionManager
) {
    suspend fun run(scope: CoroutineScope) {
        val holder = Holder()
        repository.sessionUpdates.collect(SessionUpdateCollector(holder, scope, repository, flow, 0))
    }
}
