/*
 * Loads the routing-intent settings once from private shared preferences at construction, and
 * exposes them as a state flow plus a derived flow of intent keys. intentKeys drops repeats. With
 * the preset "general", for example, switching auto mode off emits nothing new.
 */
package app.core

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Built by ServiceFactory (id 36); RoutingController holds it as its intent settings. It keeps the
 * user's [IntentSettings] in the preferences `aegis_intents` and tells routing which intent key the
 * session follows ([intentKeys], collected into RoutingIntentCollector by RoutingIntentJob).
 */
class IntentClassifier(val context: Context) {
    private val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /**
     * Must stay below prefs, because property initializers run top to bottom; if this came first,
     * read() would find prefs not yet set.
     */
    private val state = MutableStateFlow(read())

    val intentSettings: StateFlow<IntentSettings> = state.asStateFlow()

    /** The intent key routing follows: the general intent in auto mode, else the chosen preset. */
    val intentKeys: Flow<String> = state.map { if (it.autoIntentMode) GENERAL else it.intentPreset }.distinctUntilChanged()

    /**
     * Missing keys fall back to auto mode on and the general key, and a stored blank preset also
     * reads as general.
     */
    private fun read(): IntentSettings = IntentSettings(
        prefs.getBoolean(AUTO_INTENT_MODE, true),
        prefs.getString(INTENT_PRESET, null)?.takeUnless { it.isBlank() } ?: GENERAL,
    )

    /** The class's companion; ServiceFactory reads it before building one. */
    companion object {
        const val PREFS = "aegis_intents"
        const val AUTO_INTENT_MODE = "auto_intent_mode"
        const val INTENT_PRESET = "intent_preset"
        private const val GENERAL = "general"
    }
}
