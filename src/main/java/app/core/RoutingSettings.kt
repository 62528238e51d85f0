/*
 * Keeps two user choices in one private preferences file and mirrors each in a StateFlow. Both
 * setters write synchronously with commit and update their flow only after the write succeeds, so
 * a flow never shows a value the file failed to store. routingMode, modeFlow and enabledFlow are
 * all views of the same mode state.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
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

    /**
     * The mode is read from the file once, here; after that only save changes it.
     */
    private val mode = MutableStateFlow(read())

    val routingMode: StateFlow<ResultItem> = mode.asStateFlow()

    /** The mode, as AegisMainViewModel reads it. */
    @JvmField
    val modeFlow: StateFlow<ResultItem> = routingMode

    /** Whether smart routing is on (the mode is Smart). */
    @JvmField
    val enabledFlow: Flow<Boolean> = mode.map { it == ResultItem.Smart }

    /** Stores [value]; the mode changes only when it was written. */
    fun save(value: ResultItem): Boolean {
        // commit blocks until the file is written and returns false on failure; then the flow
        // keeps the old mode and the caller gets false.
        val saved = prefs.edit().putString(KEY, value.name).commit()
        if (saved) mode.value = value
        return saved
    }

    // The ad-block choice (Settings' switch, AdBlockToggle), kept beside the mode as `ad_block`; off
    // until the user turns it on.
    private val adBlock = MutableStateFlow(prefs.getBoolean(AD_BLOCK_KEY, false))

    /**
     * adBlock starts from the stored flag, or false when none is stored, and only
     * setAdBlockEnabled changes it afterwards.
     */
    val adBlockEnabled: StateFlow<Boolean> = adBlock.asStateFlow()

    /** Stores the ad-block choice; the flow changes only when it was written. */
    fun setAdBlockEnabled(enabled: Boolean): Boolean {
        val saved = prefs.edit().putBoolean(AD_BLOCK_KEY, enabled).commit()
        if (saved) adBlock.value = enabled
        return saved
    }

    /**
     * Matches the stored text against enum names: "Global" reads back as Global, while a missing
     * key or any other text falls back to Smart.
     */
    private fun read(): ResultItem =
        ResultItem.values().firstOrNull { it.name == prefs.getString(KEY, null) } ?: ResultItem.Smart

    private companion object {
        const val KEY = "routing_mode"
        const val AD_BLOCK_KEY = "ad_block"
    }
}
