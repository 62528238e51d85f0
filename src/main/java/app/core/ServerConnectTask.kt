package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async

internal class ServerConnectTask(
    private val connector: Connection,
    private val config: ServerConfig,
    private val session: SessionListener2
) {
    /**
     * Starts the connect job, resets the tunnel and dials [config], then waits for the job's
     * [ConnectionMessage]. The job is cancelled once this returns or throws.
     */
    suspend operator fun invoke(scope: CoroutineScope): ConnectionMessage {
        val tunnel = connector.tunnelManager
        // UNDISPATCHED runs runConnect up to its first suspension before the tunnel is reset and
        // dialed.
        val executor = scope.async(start = CoroutineStart.UNDISPATCHED) { connector.runConnect() }
        try {
            tunnel.reset(tunnel.pendingConnection.get())
            tunnel.markEvent("user connect")
            tunnel.scheduleDial(config, null, true)
            session.result = tunnel.currentFence()
            return executor.await()
        } finally {
            // Cancels the connect job when this returns, throws or is itself cancelled.
            executor.cancel()
        }
    }
}
