/*
 * Backs the server list screen by combining the manager's, tunnel's and this view model's own
 * flows into one ServerListUiState. Creation starts a refresh, and each catalog emission triggers
 * a latency pass. A selection is checked and stored under the manager's lock. Afterwards, outside
 * the lock, a connected or reconnecting tunnel is switched to the new server. Countries open and
 * close by toggling their codes in measuringState.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.intent.RoutingController
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.Locale

class ServerListViewModel(
    @JvmField internal val serverManager: ServerManager,
    private val tunnelManager: TunnelManager,
    private val intentSelectionService: RoutingController,
) : ViewModel() {
    private companion object { }

    val serversState = MutableStateFlow<Map<String, Any?>>(emptyMap())
    private val latencyState = MutableStateFlow("")
    @JvmField val measuringState = MutableStateFlow<Set<String>>(emptySet())
    @JvmField val measuringActiveState = MutableStateFlow(false)
    @JvmField val refreshingState = MutableStateFlow(false)

    /**
     * Argument order fixes each flow's index in toUiState's array: serverStatus is read as
     * latencies (2), latencyState as the search text (3) and measuringState as collapsed country
     * codes (4). Reordering breaks those casts.
     */
    val uiState = combine(
        serverManager.serverList,
        serversState,
        serverManager.serverStatus,
        latencyState,
        measuringState,
        measuringActiveState,
        refreshingState,
        tunnelManager.tunnelState,
        serverManager.listState,
    ) { values -> toUiState(values) }.stateIn(
            viewModelScope,
            SharingPolicy.of(2),
            ServerListUiState(emptyList(), "", false, 0, false, false, false, true)
        )

    init {
        viewModelScope.launch { refreshServers() }
        viewModelScope.launch { serverManager.serverList.collect { measureLatencies() } }
    }

    /**
     * refreshingState is true for the duration of one refresh. Errors are logged, not thrown, and
     * finally clears the flag on every exit.
     */
    suspend fun refreshServers() {
        refreshingState.value = true
        try {
            serverManager.refresh()
        } catch (t: Throwable) {
            Logs.error(t, "ServerListViewModel.refreshServers failed")
        } finally {
            refreshingState.value = false
        }
    }

    /**
     * Skips while measuringActiveState reports a running pass. The flag is cleared in finally, so
     * a failed or cancelled pass does not block later calls.
     */
    fun measureLatencies() {
        if (measuringActiveState.value) {
            Logs.tag("Shield.ServerList")
            Logs.debug("[serverlist] onMeasureLatency: already running, skip")
            return
        }
        viewModelScope.launch {
            measuringActiveState.value = true
            try {
                serverManager.measureLatencies()
            } finally {
                measuringActiveState.value = false
            }
        }
    }

    fun selectServer(server: ServerConfig) {
        // The lookup, the checks and the selection writes share serverManager.lock, so they see
        // one consistent list. The block yields the accepted config or null.
        val recovery: ServerConfig? = synchronized(serverManager.lock) {
            var config = serverManager.findServer(server.id)
            if (config == null) {
                // a server missing from the list is only accepted when it is the auto entry
                config = if (!server.isAuto()) null else server
            }
            // Needs an existing server list and a config that is neither locked nor unavailable.
            // Each rejection logs its reason and yields null.
            if (serverManager.hasServerList() && config != null) {
                if (config.locked) {
                    Logs.tag("Shield.Network")
                    Logs.warn("Rejected locked server selection")
                    null
                } else if (!config.unavailable) {
                    // Stored as a manual override with auto mode matching the config. Only a
                    // non-auto choice cancels autoSelector.
                    serverManager.selectedServer.value = config
                    serverManager.manualOverride.value = true
                    serverManager.setAutoMode(config.isAuto())
                    if (!config.isAuto()) {
                        serverManager.autoSelector.cancel()
                    }
                    Logs.tag("Shield.Network")
                    Logs.info("Selected server: %s (manual override ON)", config.name)
                    config
                } else {
                    Logs.tag("Shield.Network")
                    Logs.warn("Rejected unavailable server selection")
                    null
                }
            } else {
                Logs.tag("Shield.Network")
                Logs.warn("Rejected stale server selection")
                null
            }
        }
        // A tunnel that is neither connected nor reconnecting is left alone, so the choice is only
        // stored.
        recovery?.let {
            val connState = tunnelManager.tunnelState.value
            val active = connState.isConnected() || connState is ReconnectingStatus || connState is ReconnectingState
            if (active) {
                Logs.tag("Shield.ServerList")
                Logs.debug("[serverlist] onServerSelected: tunnel state=%s → switchServer(%s)", connState::class.simpleName, it.name)
                // Retry state is reset and the server re-resolved. Only an unlocked target is
                // used: the switch time is recorded, then the tunnel stops and restarts on it. A
                // null or locked target just logs a refusal.
                tunnelManager.retryController.reset()
                val target = tunnelManager.resolveServer(it)
                if (target != null && !target.locked) {
                    tunnelManager.recordSwitch(tunnelManager.clock.now())
                    tunnelManager.stopTunnel("user switchServer")
                    tunnelManager.startTunnel(target, false, false, null)
                    return
                }
                Logs.warn("Refusing locked server switch")
            }
        }
    }

    /** Opens a collapsed country, collapses an open one (the list's country header). */
    /** Back to the automatic location (the smart pick): the manual choice is dropped. */
    fun clearManualOverride() = serverManager.setAutoMode(true)

    /**
     * measuringState is the collapsed set read by toUiState. A present code is removed (opened)
     * and an absent one is added (collapsed).
     */
    fun toggleCountry(countryCode: String) {
        val collapsed = measuringState.value
        measuringState.value = if (countryCode in collapsed) collapsed - countryCode else collapsed + countryCode
    }

    /**
     * The list as the screen shows it, from the combined inputs in their order: the catalog's servers, (the
     * view model's own server map), their latencies, the search text, the collapsed countries, measuring, refreshing, the
     * tunnel's state and whether the choice is the user's own. Servers group by country (sorted by name), a
     * country stays open unless collapsed or while it holds the chosen or the automatic pick's server.
     */
    private fun toUiState(values: Array<Any?>): ServerListUiState {
        @Suppress("UNCHECKED_CAST")
        val servers = values[0] as List<ServerConfig>
        val latencies = values[2] as Map<*, *>
        val query = (values[3] as String).trim()
        @Suppress("UNCHECKED_CAST")
        val collapsed = values[4] as Set<String>
        val selection = values[8] as ServerListSelection
        val chosen = selection.selected
        val manual = !selection.autoMode
        // Only one mode applies at a time, so at most one of chosenId and autoId is non-null.
        // autoId falls back to the selection when peekServer throws or returns null.
        val chosenId = if (manual) chosen?.id else null
        // The automatic pick is the server routing's ranking would dial (resolveSessionServer, read without locking it).
        val autoId = if (manual) null else (runCatching { intentSelectionService.peekServer() }.getOrNull() ?: chosen)?.id
        val locale = PlaceNames.currentLocale()
        val automaticPick = tunnelManager.context.getString(R.string.servers_automatic_pick)
        val visible = servers.filter { !it.suppressed }
        // Codes are trimmed and uppercased with Locale.ROOT, and a blank code becomes "ZZ". For
        // example, " de" and "DE" share group DE.
        val groups = visible.groupBy { it.countryCode.trim().ifEmpty { "ZZ" }.uppercase(Locale.ROOT) }.map { (code, members) ->
            val name = PlaceNames.localizeCountry(members[0].country, code, locale)
            // The case-insensitive search also matches the localized country name. Groups left
            // with no matching servers are dropped after mapping.
            val shown = members.filter {
                query.isEmpty() || listOf(it.name, it.country, it.city, it.countryCode, name).any { v -> v != null && v.contains(query, true) }
            }
            val items = ArrayList<ServerEntry>()
            shown.sortedBy { it.name }.forEach {
                // A status entry that is not a Number becomes a null latency. A Number is
                // truncated to Int, so 42.9 shows as 42.
                items.add(ServerEntry(it, it.name, (latencies[it.id] as? Number)?.toInt(), it.id == chosenId, it.id == autoId,
                    automaticPick))
            }
            // A country holding the chosen or auto server stays open even when collapsed, and even
            // if the search hides that server.
            val expanded = code !in collapsed || members.any { it.id == chosenId || it.id == autoId }
            CountryGroupUi(code, name, flagOf(code), items, expanded)
        }.filter { it.servers.isNotEmpty() }.sortedBy { it.countryName }
        // The count covers only servers that pass the search. The empty flag uses the unfiltered
        // visible list, so a search with no hits is not reported as an empty catalog.
        return ServerListUiState(groups, query, values[5] as Boolean, groups.sumOf { it.servers.size }, values[6] as Boolean,
            (values[7] as ConnectionState).isActive(), manual, visible.isEmpty())
    }

    // A two-letter code becomes its regional-indicator flag ('A' + 127397 is the indicator A), anything else a white flag.
    private fun flagOf(code: String): String = if (code.length != 2) "\ud83c\udff3\ufe0f" else
        String(Character.toChars(code[0].code + 127397)) + String(Character.toChars(code[1].code + 127397))
}
