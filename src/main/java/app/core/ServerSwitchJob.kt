/*
 * Submits a connect request, waits at most seven seconds in DelayedCheck, then submits a
 * ServerSwitchAction only if the manager reports a connection to the given key.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.withTimeoutOrNull

suspend fun ServerSwitchJob(
    permissionController: TunnelManager,
    nozzleController: CacheKey,
    group: Long?,
    field: String?,
    markerDrawable: ServerConfig,
    mapState: String?,
    layoutId: Boolean
) {
    permissionController.submit(ConnectActionRequest(group, permissionController, nozzleController, field, 7))
    // On timeout the check is cancelled, and the connection test still runs.
    withTimeoutOrNull(7000L) { DelayedCheck(permissionController) }
    if (permissionController.isConnectedTo(nozzleController)) {
        permissionController.submit(ServerSwitchAction(group, permissionController, nozzleController, markerDrawable, mapState, layoutId))
    }
}
