/*
 * Holds a connection and two timestamps and, when invoked, passes them unchanged to the tunnel's
 * restartDial; the coroutine scope it is invoked with plays no part.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * ServerProbe's end on the main thread: with its request ([startTime]) and fence ([endTime]) still
 * current, the backing is dialed again.
 */
class ServerProbeRedial(
    private val startTime: Long,
    private val endTime: Long,
    completion: Continuation<Unit>?,
    private val owner: ActiveConnection,
    private val tunnel: TunnelManager,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tunnel.restartDial(owner, startTime, endTime)
    }
}
