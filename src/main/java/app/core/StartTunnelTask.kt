/*
 * Makes sure the server is reachable. Unless told to await a delay, it then waits for a
 * reconnecting state to settle. Finally it runs the launch step on the main dispatcher with the
 * fallback config and the timing settings.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class StartTunnelTask(
    val owner: TunnelManager,
    val config: ServerConfig,
    val awaitDelay: Boolean,
    val timeoutMs: Long,
    val expiry: Long?,
    val clock: Clock3,
    val fallbackConfig: ServerConfig,
    val name: String,
    val verbose: Boolean,
) {
    suspend fun run() {
        val serverConfig = config
        owner.ensureReachable(serverConfig)
        if (!awaitDelay) {
            val stateFlow = owner.stateHolder.state
            if (stateFlow.value is ReconnectingState) {
                // After 5 s this gives up silently, and the launch goes ahead whether or not the
                // state settled.
                withTimeoutOrNull(5000L) { StateSettleWait(stateFlow).run() }
            }
        }
        val dispatchContext = Dispatchers.Main.immediate
        withContext(dispatchContext) {
            val manager = owner
            val t = timeoutMs
            val exp = expiry
            val cfg = fallbackConfig
            val n = name
            val v = awaitDelay
            TunnelLaunchStep(manager, t, exp, clock, cfg, n, v, verbose).run()
        }
    }
}
