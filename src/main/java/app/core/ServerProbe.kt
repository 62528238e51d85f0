/*
 * Applies the owner's config to the tunnel, then switches to Dispatchers.Main.immediate to run a
 * ServerProbeRedial carrying the start and end times, owner and tunnel. The secondary constructor
 * discards its continuation argument.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.core.ServerProbeRedial as ProbeResult

class ServerProbe(
    private val startTime: Long,
    private val endTime: Long,
    private val owner: ActiveConnection,
    private val tunnel: TunnelManager
) : suspend (CoroutineScope) -> Unit {
    /** As StateTask launches it: request id, fence, no continuation yet, the backing and the client. */
    constructor(startTime: Long, endTime: Long, completion: Continuation<Unit>?, owner: ActiveConnection, tunnel: TunnelManager) :
        this(startTime, endTime, owner, tunnel)

    override suspend fun invoke(scope: CoroutineScope) = probe()

    suspend fun probe() {
        val config = owner.config
        tunnel.applyConfig(config)
        // The redial block starts only after applyConfig has returned.
        withContext(Dispatchers.Main.immediate, ProbeResult(startTime, endTime, null, owner, tunnel))
    }
}
