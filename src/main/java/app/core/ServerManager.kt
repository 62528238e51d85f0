package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The server catalog as the server list sees it (ServerListViewModel's `serverManager`); the one
 * implementation is [ServerCatalogRepository], which the view-model factories pass.
 */
interface ServerManager {
    /** The catalog's nodes the overlay has not suppressed, locked ones included (with [ServerConfig.locked]). */
    val serverList: StateFlow<List<ServerConfig>>

    /** Every node of the catalog, suppressed ones included. */
    val servers: StateFlow<List<ServerConfig>>

    /** The last measured TCP latency per node id, in ms; null for a node that could not be reached. */
    val serverStatus: StateFlow<Map<String, Long?>>

    /** The current choice: the selected node and whether the automatic location is on. */
    val listState: StateFlow<ServerListSelection>

    /** Guards a lookup-validate-select sequence against a catalog refresh in between. */
    val lock: Any

    /** The selected node (null until a catalog gives one). */
    val selectedServer: MutableStateFlow<ServerConfig?>

    /** True while the selection is the user's own choice, which refreshes do not replace. */
    val manualOverride: MutableStateFlow<Boolean>

    /** The automatic pick's job, which choosing a server cancels; routing's ranking makes that pick, nothing runs under it. */
    val autoSelector: Job

    /** Syncs the catalog (manifest or signed cache, then the overlay). */
    suspend fun refresh()

    /** Probes every listed node's address and port and publishes [serverStatus]. */
    suspend fun measureLatencies()

    /** The node with [id], its tier lock evaluated now; null when the catalog has none. */
    fun findServer(id: String): ServerConfig?

    /** Whether a catalog is loaded. */
    fun hasServerList(): Boolean

    /** Turns the automatic location on or off. */
    fun setAutoMode(auto: Boolean)

    /** Drops the user's choice and goes back to the automatic location (DispatchTask kind 28). */
    fun clearManualOverride()
}

/** [ServerManager.listState]: the selected node and whether the automatic location chose it. */
data class ServerListSelection(
    val selected: ServerConfig?,
    val autoMode: Boolean,
)
