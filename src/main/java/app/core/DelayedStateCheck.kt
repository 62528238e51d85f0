/*
 * Re-checks a pending connection after a three-second delay and queues a retry only when all of
 * these still hold: the timeout for the timestamp is active, the request id and awaited id still
 * match, the active connection uses the same server id, and the state is still connecting.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.delay

class DelayedStateCheck(
    private val viewModel: ConnectionController,
    private val timestamp: Long,
    private val requestId: Long,
    private val expectedId: Long,
    private val key: ServerEntry,
    private val config: ServerConfig
) {
    suspend fun invokeSuspend() {
        delay(3000L)
        val hasTimedOut = viewModel.timeouts.isActive(timestamp)

        if (hasTimedOut && viewModel.currentRequestId == requestId) {
            if (ConnectionController.isAwaiting(expectedId, viewModel)) {
                val currentDevice = viewModel.activeConnection
                if (currentDevice != null && currentDevice.server.id == key.id) {
                    if (viewModel.state.value is ConnectingState) {
                        viewModel.runAction(RetryConnection(viewModel, timestamp, requestId, expectedId, key, config))
                    }
                }
            }
        }
    }
}
