/*
 * Prepares a connection, then under the uplink metrics lock asks the owner on the main dispatcher
 * whether to resolve the cache entry. If it agrees, the cached routing setting is checked, and any
 * found record is passed as a CacheKey in the connect request.
 */
package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CacheResolveAction(
    private val request: ConnectRequest,
    private val owner: TunnelController,
    private val entry: CacheKey?,
) {
    suspend operator fun invoke() {
        // A null from prepareConnection ends the action before any lock is taken.
        val resolved = owner.prepareConnection(request) ?: return
        val record = owner.uplinkMetrics.withLock {
            if (withContext(Dispatchers.Main.immediate) { owner.resolveCache(request, entry) }) {
                // Stops here if the coroutine was cancelled while the main-thread step ran.
                coroutineContext.ensureActive()
                owner.checkCache(owner.routingSettings.get(entry))
            } else {
                null
            }
        }
        owner.dispatchConnect(
            ConnectActionRequest(request, owner, resolved, record?.let { CacheKey(it.value, it.key) }, 5),
        )
    }
}
