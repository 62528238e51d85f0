/*
 * Groups the dashboard's inputs into three holders and turns them into one DashboardUiState,
 * either the fixed initial value or a state derived in from. from reads the tunnel and routing
 * holders, resolves the server to show and the server connected to, and fills the state's
 * positional fields in constructor order.
 */
package app.core

import com.jalsavik.aegissole.core.intent.RoutingIntent
import com.jalsavik.aegissole.core.server.ServerConfig
import java.util.Locale

// What Home's view model combines into the dashboard state (DashboardUiState).

/** The tunnel's part: its state, traffic, the entitlement and the plan's display. */
class TunnelInputs(val state: ConnectionState, val stats: TrafficStats, val entitlement: EntitlementState, val plan: QuotaDisplay?)

/** The catalog's part: the account's nodes, the pick, latencies by server id, the routing intent. */
class ServerInputs(val pool: SelectionSnapshot, val selected: ServerConfig?, val latencies: Any?, val intentState: Any?)

/** Routing's part: health, the routing mode, whether the pick is the user's, the ranked list, and the servers. */
class RoutingInputs(val health: HealthStatus, val mode: ResultItem, val manualTag: Boolean, val provider: Any?, val servers: ServerInputs)

/** Builds Home's state from the view model's inputs. */
object DashboardStates {

    /** Before any input: disconnected, no catalog or entitlement confirmed yet. */
    fun initial(): DashboardUiState = DashboardUiState(ConnectingState3.INSTANCE, TrafficStats(), "", false, null, ResultItem.Smart,
        null, HealthStatus.Idle, null, false, null, null, false, "", null, null, null, null, false, false, false, false, false)

    /**
     * [current]: the server the tunnel client connected to, when the catalog does not hold it (or holds none);
     * [automaticPick]: the server routing's ranking would dial, shown while the user pinned none.
     */
    fun from(tunnel: TunnelInputs, routing: RoutingInputs, label: (ServerConfig, Locale) -> String, current: ServerConfig?,
        automaticPick: () -> ServerConfig?): DashboardUiState {
        val locale = Locale.getDefault()
        val servers = routing.servers
        val nodes = servers.pool.nodes
        // Without the user's pin the pick is the server routing's ranking would dial.
        val pick = if (routing.manualTag) servers.selected else automaticPick() ?: servers.selected
        val connectedName = (tunnel.state as? ConnectedState)?.serverName
        // The connected server is looked up by name among the account's nodes and falls back to
        // current. With no connected name it stays null, even when current is set.
        val connected = connectedName?.let { name -> nodes.firstOrNull { it.name == name } ?: current }
        val entitlement = tunnel.entitlement
        // Cancelled counts as entitled alongside Active, Trial and Grace; Loading and every other
        // state do not.
        val entitled = entitlement is EntitlementState.Active || entitlement is EntitlementState.Trial ||
            entitlement is EntitlementState.Grace || entitlement is EntitlementState.Cancelled
        // Arguments are positional and must keep DashboardUiState's parameter order. The latency
        // is the pick's id looked up in the map, kept only if it is a Number and then truncated,
        // so 42.7 shows as 42; a missing entry or a non-map gives null.
        return DashboardUiState(
            tunnel.state, tunnel.stats, connectedName ?: "", entitled, SubscriptionBanners.from(entitlement, tunnel.plan), routing.mode, tunnel.plan?.tierKey, routing.health,
            (servers.intentState as? RoutingIntent)?.key, routing.manualTag, pick?.name,
            (pick?.let { (servers.latencies as? Map<*, *>)?.get(it.id) } as? Number)?.toInt(), nodes.isEmpty(), pick?.countryCode ?: "",
            pick, pick?.let { label(it, locale) }, connected, connected?.let { label(it, locale) } ?: connectedName,
            // AI ready: the pick offers the "ai-clean" capability (as the first commit's SessionStateBuilder reads it).
            pick?.capabilities?.contains("ai-clean") == true, nodes.isNotEmpty(),
            entitlement !is EntitlementState.Loading, routing.manualTag && pick == null, nodes.isEmpty() && connected == null,
        )
    }
}
