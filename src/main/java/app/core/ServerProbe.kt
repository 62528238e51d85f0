package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Applies the owner's config, then finishes on the main thread with the probe's time window.
 */
private class ServerProbe(
    private val startTime: Long,
    private val endTime: Long,
    private val owner: ActiveConnection,
    private val tunnel: TunnelManager
) {
    suspend fun probe() {
        val config = owner.config
        // Config is applied before the main-thread step sees the result.
        tunnel.applyConfig(config)
        withContext(Dispatchers.Main.immediate, ProbeResult(startTime, endTime, null, owner, tunnel))
    }
}
