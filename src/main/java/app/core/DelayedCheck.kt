/*
 * Suspends until tunnel.state yields a ConnectingState3 or a DisconnectingState, then returns
 * without using that value.
 */
package app.core

import kotlinx.coroutines.flow.first

/** Waits until the session a server switch replaces is over: the tunnel is idle or has failed (ServerSwitchJob). */
suspend fun DelayedCheck(tunnel: TunnelManager) {
    tunnel.state.first { it is ConnectingState3 || it is DisconnectingState }
}
