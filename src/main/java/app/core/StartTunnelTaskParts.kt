/*
 * Two steps for starting a tunnel. StateSettleWait suspends until the connection state flow shows
 * something other than ReconnectingState. TunnelLaunchStep then asks the manager to dial its
 * config.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first

/** StartTunnelTask's wait: until the tunnel's state has left the pending one (a restart's disconnect, ReconnectingState). */
class StateSettleWait(private val state: StateFlow<ConnectionState>) {
    suspend fun run() {
        // first checks the current value before waiting for new ones, so a state that is not
        // reconnecting returns at once; the matched value is dropped.
        state.first { it !is ReconnectingState }
    }
}

/**
 * StartTunnelTask's launch: the tunnel dials [config] through the manager's dial (TunnelManager.scheduleDial, a
 * connect with the last connect's credential, rules and ad-block choice for the signed-in owner). What the launch
 * does with the timeout, expiry, clock, name and the two flags is written in no file, so the dial reads none of them.
 */
class TunnelLaunchStep(
    private val manager: TunnelManager,
    timeoutMs: Long,
    expiry: Long?,
    clock: Clock3,
    private val config: ServerConfig,
    name: String,
    awaitDelay: Boolean,
    verbose: Boolean,
) {
    fun run() {
        // Only manager and config reach the dial; every other argument is a fixed null, false or
        // 0, whatever the constructor was given.
        TunnelManager.scheduleDial(manager, config, null, false, null, null, false, 0)
    }
}
