package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/** Six seconds after a connect, rotates the data path while the same connection is still live and
 *  connected; a failed rotation queues an [ActivationCheck]. */
internal class PathRotationWatcher(
    private val owner: TunnelManager,
    /** Values captured at dispatch; the watcher stops once the live state no longer matches them. */
    private val expectedGeneration: Long,
    private val expectedEpoch: Long,
    private val token: Long,
    private val config: ServerConfig,
) {
    suspend fun watch() {
        delay(6_000L)
        // A newer generation or a changed failClosed epoch means this dispatch is stale, so no
        // rotation is attempted.
        if (!owner.fenceCounter.isCurrent(expectedGeneration) || owner.dialEpoch != expectedEpoch) return
        if (!owner.matchesToken(token)) return
        val h = owner.activeConnection ?: return
        // Rotation applies only to the same server it was scheduled for, and never to residential
        // kinds.
        if (h.serverConfig.id != config.id || h.serverConfig.isResidentialKind()) return
        if (owner.connectionState.value !is ConnectedState) return
        val t0 = System.nanoTime()
        // Timed in nanoseconds and logged in whole milliseconds.
        val ok = withContext(Dispatchers.IO, SwapPath(owner))
        val ms = (System.nanoTime() - t0) / 1_000_000
        Logs.logger.debug("path rotation outcome %s elapsed=%d", if (ok) "ok" else "failed", ms)
        if (!ok) {
            // The same captured values are passed on so the check goes stale on the same
            // conditions as this watcher.
            owner.submit(ActivationCheck(owner, expectedGeneration, expectedEpoch, token, config))
        }
    }
}
