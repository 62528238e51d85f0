package app.core

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The routing mode under the names the Kotlin callers give it (the Java callers' ResultItem). */
typealias RoutingMode = ResultItem

typealias RouteMode = ResultItem

/**
 * The user's routing mode, Smart (the app's rules) or Global (all traffic through the tunnel), kept in the
 * preferences `aegis_routing` (`routing_mode`); Smart until the user chooses.
 */
class RoutingSettings(context: Context) {
    private val prefs = context.getSharedPreferences("aegis_routing", Context.MODE_PRIVATE)

    private val mode = MutableStateFlow(read())

    val routingMode: StateFlow<ResultItem> = mode.asStateFlow()

    /** Stores [value]; the mode changes only when it was written. */
    fun save(value: ResultItem): Boolean {
        val saved = prefs.edit().putString(KEY, value.name).commit()
        if (saved) mode.value = value
        return saved
    }

    private fun read(): ResultItem =
        ResultItem.values().firstOrNull { it.name == prefs.getString(KEY, null) } ?: ResultItem.Smart

    private companion object {
        const val KEY = "routing_mode"
    }
}
