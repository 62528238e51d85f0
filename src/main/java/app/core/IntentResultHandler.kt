/*
 * Watches intent settings and asks the controller to reapply the route when the auto intent mode
 * or preset changes. The first emission only records the settings, clearing a non-blank pending
 * intent, and later emissions are ignored while any pending intent exists. Each path stores the
 * settings as the baseline for the next comparison.
 */
package app.core

import com.jalsavik.aegissole.core.intent.RoutingController

class IntentResultHandler(private val controller: RoutingController) {

    suspend fun run() {
        var initialized = false
        var capturedSettings: IntentSettings? = null
        controller.intentSettings.intentSettings.collect { settings ->
            val previousSettings = capturedSettings
            if (!initialized) {
                val pending = controller.pendingIntent
                if (pending != null && pending.url.isNotBlank()) {
                    controller.clearPendingIntent()
                    initialized = true
                    capturedSettings = settings
                    return@collect
                } else {
                    initialized = true
                    capturedSettings = settings
                    return@collect
                }
            }
            val pending = controller.pendingIntent
            if (pending != null) {
                initialized = true
                capturedSettings = settings
                return@collect
            }
            // The route comes from the previous settings, and a null route or a blank id skips the
            // reapply.
            if (previousSettings?.autoIntentMode != settings.autoIntentMode || previousSettings?.intentPreset != settings.intentPreset) {
                val route = previousSettings?.activeRoute
                if (route != null && route.id.isNotBlank()) {
                    controller.requestRouteReapply()
                }
            }
            initialized = true
            capturedSettings = settings
        }
    }
}
