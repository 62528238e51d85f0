package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.withTimeoutOrNull

suspend fun ServerSwitchJob(
    permissionController: TunnelController,
    nozzleController: CacheKey,
    group: Long?,
    field: String,
    markerDrawable: ServerConfig,
    mapState: String,
    layoutId: Boolean
) {
    permissionController.dispatch(ConnectActionRequest(group, permissionController, nozzleController, field))
    // The result is discarded. After 7 seconds the method goes on to the connection check whether
    // or not DelayedCheck has finished.
    withTimeoutOrNull(7000L) { DelayedCheck(permissionController) }
    // The switch action is dispatched only when the connection to nozzleController is reported as
    // established.
    if (permissionController.isConnectedTo(nozzleController)) {
        permissionController.dispatch(ServerSwitchAction(group, permissionController, nozzleController, markerDrawable, mapState, layoutId))
    }
}
