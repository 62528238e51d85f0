package app.core

import android.content.Context
import android.net.VpnService
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.StateFlow

/**
 * Home's connect controller: a user connect asks for the system's VPN consent first, then hands a request of the
 * signed-in account to [activator] (the licence gate, the catalog, provisioning, the tunnel start); [notices] are
 * what the activator tells the screen.
 */
class ConnectionCoordinator(
    private val context: Context,
    private val activator: TunnelActivator,
    private val tunnelManager: TunnelManager,
    private val sessionOwner: SessionOwner,
) {
    /** A connect is under way. */
    @get:JvmName("getIsPending")
    val isPending: StateFlow<Boolean> = activator.connecting

    val isConnecting: StateFlow<Boolean> = activator.connecting

    val notices: Flow<ConnectionNoticeEnvelope> = activator.requests

    /** The consent to ask for before connecting (VpnService.prepare), or null when it is granted. */
    fun consentIntent() = VpnService.prepare(context)

    /** Starts a user connect for the signed-in account ([servers]: the catalog as the caller saw it; the activator picks). */
    fun connect(servers: List<ServerConfig> = emptyList()) {
        val request = UserRequest(activator.cancelGeneration, sessionOwner.currentOwnerId(), tunnelManager.currentGeneration())
        activator.startRequest(request, fromUser = true)
    }

    /** A retry of a connect an error ended (ActionTask kind 0): a user connect again, on [servers] when given. */
    fun startSessionTask(servers: List<ServerConfig>?, requestContext: RequestContext?) = connect(servers ?: emptyList())

    /** Where the coordinator's own work runs (a reconnect outlives the screen that asked for it). */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    /** Disconnects and connects again with the current settings (e.g. a new routing mode). */
    suspend fun reconnect() {
        disconnect()
        tunnelManager.state.first { it is ConnectingState3 || it is DisconnectingState }
        connect()
    }

    /** Stops a connect under way and disconnects. */
    fun disconnect() {
        activator.cancelActivation("user_disconnect")
        tunnelManager.stop()
    }
}
