/*
 * Holds the list's display state and its row model, plus the helpers that present the automatic
 * location as an ordinary ServerConfig. The derived fields are computed once in the constructor,
 * so a copy() recomputes them from the new values. In ServerEntry, latencyMs 42 gives the trailing
 * text "42 ms" and null gives none; subtitle is null whenever recommended is false, whatever
 * automaticPick holds. isAuto compares only the id, so any ServerConfig whose id equals
 * AUTO_SERVER_ID counts as the automatic entry. The automatic entry has an empty address and port
 * 0.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig

/**
 * The server list as its screen shows it (ServerListViewModel.uiState): the country groups after the search,
 * the search text, whether latencies are being measured, how many servers the groups show, whether the catalog
 * is refreshing, whether the tunnel is up, whether the location is the user's own choice (not automatic), and
 * whether the catalog has no server to show.
 */
data class ServerListUiState(
    @JvmField val countryGroups: List<CountryGroupUi>,
    @JvmField val query: String,
    @JvmField val measuring: Boolean,
    @JvmField val serverCount: Int,
    @JvmField val refreshing: Boolean,
    @JvmField val tunnelActive: Boolean,
    @JvmField val manualSelection: Boolean,
    @JvmField val catalogEmpty: Boolean,
) {
    /** The groups, as the TV list names them. */
    @JvmField val groups: List<CountryGroupUi> = countryGroups

    /** The catalog's servers are in (not loading): the list may say it has none. */
    @JvmField val fleetEnabled: Boolean = !refreshing

    /**
     * The inverse of catalogEmpty, under the name the TV list uses.
     */
    @JvmField val hasFleetServers: Boolean = !catalogEmpty
}

/**
 * One server row of a country: its server, the name shown, the last measured latency, whether it is the chosen
 * server, whether it is the automatic location's current pick and the text that says so (servers_automatic_pick).
 */
data class ServerEntry(
    @JvmField val config: ServerConfig,
    @JvmField val title: String,
    @JvmField val latencyMs: Int?,
    @JvmField val selected: Boolean,
    @JvmField val recommended: Boolean,
    private val automaticPick: String,
) {
    /** The row's second line: the automatic location's pick says so. */
    @JvmField val subtitle: String? = if (recommended) automaticPick else null

    /** The row's trailing text: the latency once measured. */
    @JvmField val trailing: String? = latencyMs?.let { "$it ms" }
}

/** The id of the automatic location's entry: selecting it lets the routing pick the server. */
const val AUTO_SERVER_ID = "auto"

/** The automatic location as a list entry (no address: it is never dialled itself). */
fun autoLocationEntry(name: String): ServerConfig = ServerConfig(
    AUTO_SERVER_ID, name, "", 0, "", null, 0, ProtocolType.STANDARD, null, false, null, null, name, null, "",
    false, null, false, null, null, null, null, emptyList<String>(), 0.0, null, null, null, null, null, null, null,
    null, null, null, null, null, false,
)

/** Whether this is the automatic location's entry. */
fun ServerConfig.isAuto(): Boolean = id == AUTO_SERVER_ID

/** A server the catalog withdrew (its overlay suppressed it): it can't be chosen. */
val ServerConfig.unavailable: Boolean get() = suppressed
