/*
 * connectWithin validates the request and serializes the server to JSON, which the server manager
 * turns into the connect config. It asks the tunnel manager to connect, passing the owner's id and
 * generation when the request has an owner, or null otherwise. It then waits on the manager's
 * state flow for the first Connected or Disconnecting value and maps it to TunnelStatus.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** How a tunnel start ended: up, or failed with the service's error. */
sealed class TunnelStatus {
    object Connected : TunnelStatus()

    class Failed(val message: String?) : TunnelStatus()
}

/** How long a user connect waits for the tunnel to come up. */
const val CONNECT_TIMEOUT_MS = 30_000L

/**
 * Starts the tunnel to [server] for [request] through the activator's tunnel client and waits, up to
 * [CONNECT_TIMEOUT_MS], until it is connected or has failed: the outcome, or null when the wait timed out.
 */
suspend fun connectWithin(activator: TunnelActivator, server: ServerConfig, request: UserRequest): TunnelStatus? {
    val tunnelManager = activator.tunnelManager
    activator.ensureValid(request)
    // The generated serializer is cast to a typed KSerializer so Json.encodeToString accepts it
    // for ServerConfig.
    @Suppress("UNCHECKED_CAST")
    val serializer = ServerConfig.`$serializer`.INSTANCE as KSerializer<ServerConfig>
    // The server's config with the routing rules and the user's ad-block choice (ConfigSyncManager).
    tunnelManager.connect(server, activator.selection.serverManager.connectConfig(Json.encodeToString(serializer, server)), server.name,
        request.owner?.let { CacheKey(it.id, it.generation) })
    // After 30 000 ms withTimeoutOrNull cancels only this wait and returns null; the connect
    // already sent keeps running.
    return withTimeoutOrNull(CONNECT_TIMEOUT_MS) {
        // first also returns at once if the state already matches when the wait starts. A failed
        // connect surfaces as DisconnectingState, and its message becomes Failed's message, which
        // may be null.
        when (val end = tunnelManager.state.first { it is ConnectedState || it is DisconnectingState }) {
            is ConnectedState -> TunnelStatus.Connected
            else -> TunnelStatus.Failed((end as DisconnectingState).message)
        }
    }
}
