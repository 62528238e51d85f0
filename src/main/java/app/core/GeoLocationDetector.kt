/*
 * Finds the device's country code from its public IP and caches it in DataStore preferences for
 * one day. Unless a refresh is forced, detectCountry returns a fresh cached value. Otherwise it
 * asks ip-api.com first and falls back to ifconfig.co. The first non-null code is saved together
 * with the time of the call. Both lookups are blocking OkHttp calls with 5-second connect and read
 * timeouts and no retry on connection failure.
 */
package app.core

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.jalsavik.aegissole.core.routing.IpApiResponse
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.OkHttpClient
import okhttp3.Request

class GeoLocationDetector(val context: Context) {

    @Suppress("UNCHECKED_CAST")
    val json = Json(Json.Default, MultiLambda(16) as JsonBuilder.() -> Unit)
    val httpClient = OkHttpClient.Builder().apply {
        connectTimeout(5, TimeUnit.SECONDS)
        readTimeout(5, TimeUnit.SECONDS)
        retryOnConnectionFailure(false)
        addInterceptor(BackendOverride(context))
    }.build()

    companion object {
        val COUNTRY_KEY = stringPreferencesKey("country")
        val TIMESTAMP_KEY = longPreferencesKey("timestamp")
    }

    suspend fun detectCountry(forceRefresh: Boolean): String? {
        // One timestamp is used for both the age check and the stored time, so a saved entry is
        // aged from the moment detection started.
        val now = System.currentTimeMillis()

        if (!forceRefresh) {
            // A stored country is reused for one day.
            val prefs = context.geoPrefs.data.first()
            val cached = prefs[COUNTRY_KEY]
            // A missing timestamp counts as 0, which makes any cached country look stale.
            val timestamp = prefs[TIMESTAMP_KEY] ?: 0L
            // 24 * 60 * 60 * 1000 is 86,400,000 ms. A value stored 23 hours ago is reused; one
            // stored 25 hours ago is fetched again.
            if (cached != null && now - timestamp < 24 * 60 * 60 * 1000L) {
                return cached
            }
        }

        var countryCode: String? = null

        try {
            // Any Throwable, including timeouts and parse errors, is swallowed so that the
            // fallback provider still runs.
            countryCode = detectFromIpApi()
        } catch (e: Throwable) { }

        if (countryCode == null) {
            try {
                countryCode = detectFromIfconfig()
            } catch (e: Throwable) { }
        }

        if (countryCode == null) {
            Logs.i("GeoLocation detection failed on both providers")
            // Nothing is written on failure, so an older cached value stays in place.
            return null
        }

        val detected: String = countryCode
        context.geoPrefs.edit { prefs ->
            prefs[COUNTRY_KEY] = detected
            prefs[TIMESTAMP_KEY] = now
        }
        Logs.d("GeoLocation: country=%s", detected)

        return detected
    }

    /**
     * Returns null for a non-2xx response, a missing body, or a status other than "success".
     */
    private fun detectFromIpApi(): String? {
        val request = Request.Builder()
        request.url("https://ip-api.com/json/?fields=status,countryCode")
        request.get()
        return httpClient.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body?.string() ?: return null
            val parsed = json.decodeFromString(IpApiResponse.`$serializer`.INSTANCE as KSerializer<IpApiResponse>, body)
            if (parsed.status == "success") parsed.countryCode else null
        }
    }

    private fun detectFromIfconfig(): String? {
        val request = Request.Builder()
        request.url("https://ifconfig.co/country-iso")
        request.get()
        request.header("User-Agent", "curl/8.0")
        return httpClient.newCall(request.build()).execute().use { response ->
            if (!response.isSuccessful) return null
            val body = response.body ?: return null
            val code = body.string().trim()
            // Only a two-character answer is taken as a code. Any other body, such as an error
            // text, gives null.
            if (code.length == 2) code else null
        }
    }
}
