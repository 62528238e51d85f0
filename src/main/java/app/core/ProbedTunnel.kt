package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.flow.StateFlow

/**
 * The tunnel client as HealthMonitor uses it (TunnelManager implements it): the calls the monitor's
 * probe cycle makes, and nothing more.
 */
interface ProbedTunnel {
    /** The app-side connection state; only a ConnectedState is probed. */
    val state: StateFlow<ConnectionState>

    /** The latest through-tunnel traffic split the service reported (its outbound sample). */
    val egressActivity: StateFlow<OutboundTraffic>

    /** Asks the local engine whether it still answers; blocking, so it is called off the main thread. */
    fun probeLocalEngine(): Boolean

    /** Restarts the current tunnel on the same server (the local engine stopped answering). */
    fun restartCurrentTunnel()

    /** Decides whether the same endpoint is dialled again with another handshake profile. */
    fun retryWithAlternateHandshake(session: ConnectedState)

    /** The server the connected session runs on, or null. */
    fun currentServer(): ServerConfig?

    /** The path key of the endpoint the session is dialled to (the path quality key), or null. */
    fun currentEndpoint(): String?
}
