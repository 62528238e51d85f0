/*
 * Runs the config-then-engine step of one request as a suspend lambda.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * StateTask's local-engine branch while the backing's preparation is not ready: applies the backing's
 * config off the main thread, then on it has the local engine handled if the request is still current.
 */
class InactiveProbe(
    private val requestId: Long,
    completion: Continuation<Unit>?,
    private val owner: ActiveConnection,
    private val tunnel: TunnelManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tunnel.applyConfig(owner.config)
        // Main.immediate skips a re-dispatch when the caller is already on the main thread. The
        // engine step starts only after applyConfig has returned.
        withContext(Dispatchers.Main.immediate) { tunnel.handleLocalEngine(owner, requestId) }
    }
}
