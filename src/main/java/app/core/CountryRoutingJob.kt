/*
 * Detects the user's country, stores it uppercased in the preferred region and logs it, swallowing
 * any failure.
 */
package app.core

import com.jalsavik.aegissole.core.intent.RoutingController

suspend fun CountryRoutingJob(storage: RoutingController) {
    runCatching {
        val preferredRegion = storage.preferredRegion
        val country = storage.geoLocationService.detectCountry(false)
        // A null country sets the region to null.
        preferredRegion.value = country?.uppercase()
        val format = "[intents] user country = %s"
        Logs.tag("Aegis.Routing").d(format, storage.preferredRegion.value)
    }
}
