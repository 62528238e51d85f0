/*
 * Saves a chosen routing mode and, when the tunnel is connected or a connection is pending, asks
 * the connection coordinator to reconnect so the mode takes effect. The reconnect is skipped if
 * saving returns false, if owner.currentRouteSettings no longer equals savedAt, or if the tunnel's
 * fence changed during the save.
 */
package app.core

import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import java.io.IOException

class RoutingModeSaver(
    private val owner: VpnViewModel,
    private val routeMode: RouteMode,
    private val savedAt: Long,
) : SettingsJob() {
    /** ActionHandler2 case 5 launches it as a block. */
    constructor(owner: VpnViewModel, routeMode: RouteMode, savedAt: Long, completion: Continuation<*>?) : this(owner, routeMode, savedAt)

    override suspend fun run() = saveAndSyncIfNeeded()

    suspend fun saveAndSyncIfNeeded() {
        val store = owner.tunnelManager
        // Captured before the save so the check below can tell whether the tunnel changed while
        // save was running.
        val plant = store.currentFence()
        val savedOk: Boolean
        try {
            val routingSettings = owner.routingSettings
            savedOk = routingSettings.save(routeMode)
        } catch (e: IOException) {
            val log = Logs.logger
            log.tag("Aegis.Routing")
            log.error(e, "Unable to save routing mode")
            // An I/O failure is logged and ends the job with no reconnect.
            return
        }

        // Reconnect only if neither the settings nor the tunnel changed while saving.
        if (savedOk && savedAt == owner.currentRouteSettings && plant == owner.tunnelManager.currentFence()) {
            val connected = (owner.tunnelManager.state.value as ConnectionState).isConnected()
            val connection = owner.connectionCoordinator
            if (connected || (connection.isPending.value as Boolean)) {
                val log = Logs.logger
                log.tag("Aegis.Routing")
                log.debug("Home: routing mode -> %s while connected — reconnecting to apply", routeMode)
                connection.scope.launch { connection.reconnect() }
            }
        }
    }
}
