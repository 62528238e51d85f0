/*
 * Consumer-side calls to the control plane for residential exits; every request carries a bearer
 * header built from the auth manager's token, and without a token nothing is sent.
 * ResidentialDirectory loads countries and then hosts, and caches both per session for ten minutes
 * under one lock. It treats a 404 or 503 on countries as the feature being switched off.
 * ControlPlaneDialer posts a dial and checks the signed-in session is unchanged. It then turns the
 * answer into a server config via readAnswer, or into a refusal via refusal.
 */
package app.core

import android.os.SystemClock
import com.jalsavik.aegissole.core.residential.net.CountryRow
import com.jalsavik.aegissole.core.residential.net.DialRequest
import com.jalsavik.aegissole.core.residential.net.DialResponse
import com.jalsavik.aegissole.core.residential.net.HostRow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import java.io.IOException

// The residential consumer over the control plane: its routes (ResidentialApi), the host
// directory (ResidentialDirectory, ActivityTracker's body) and the dialer (ControlPlaneDialer).

/** Retrofit interface of the control plane's residential consumer routes (base `https://cp.service.example/`). */
interface ResidentialApi {
    /** The countries with residential hosts: `{countries: [CountryRow]}`; 404/503 when the feature is off. */
    @GET("residential/countries")
    suspend fun countries(@Header("Authorization") bearer: String): Response<JsonObject>

    /** The hosts on offer: HostsResponse `{hosts: [HostRow]}`. */
    @GET("residential/hosts")
    suspend fun hosts(@Header("Authorization") bearer: String): Response<JsonObject>

    /** Dials a host in a country (DialRequest); the answer is a DialResponse, a refusal `{error}`. */
    @POST("residential/dial")
    suspend fun dial(@Header("Authorization") bearer: String, @Body request: JsonObject): Response<JsonObject>
}

/**
 * Null when the auth API holds no token; callers then stop before any network call.
 */
private fun bearer(authManager: AuthManager): String? = authManager.api.token()?.let { "Bearer $it" }

/**
 * Reads the error body's "error" string. string() consumes the body, and any read or parse
 * failure, non-object JSON or non-primitive field yields null instead of throwing.
 */
private fun errorCode(json: Json, body: ResponseBody?): String? = try {
    body?.string()?.let { (json.parseToJsonElement(it) as? JsonObject)?.get("error")?.jsonPrimitive?.contentOrNull }
} catch (e: Exception) {
    null
}

/**
 * The residential host directory of the control plane (the countries and hosts on offer), for the signed-in
 * account: loaded at most every ten minutes unless forced; a 404/503 answer means the feature is off there
 * ([Storage] follows it), and a country or host a dial found empty or gone is dropped until the next load.
 */
open class ResidentialDirectory(
    private val api: ResidentialApi,
    private val authManager: AuthManager,
    @JvmField val sessionOwner: LocalStore,
    private val feature: Storage,
    private val json: Json,
) {
    /**
     * One lock guards all cached fields together, so lists, session and timestamp always come from
     * the same load.
     */
    @JvmField val lock = Any()
    /**
     * The session the cached lists belong to; a different session forces a reload even within
     * FRESH_MS.
     */
    @JvmField var cachedSession: Session? = null
    @JvmField val loaded = MutableStateFlow(false)
    @JvmField val hosts = MutableStateFlow<List<HostRow>>(emptyList())
    @JvmField val countriesSource = MutableStateFlow<List<CountryRow>>(emptyList())
    /**
     * Elapsed-realtime stamp of the last stored load; null before any load and after clear.
     */
    @JvmField var loadedAt: Long? = null

    suspend fun load(force: Boolean) {
        val session = sessionOwner.current()
        // Signed out: the lists are emptied, so no account's hosts outlive its session.
        if (session == null) {
            clear()
            return
        }
        synchronized(lock) {
            val at = loadedAt
            // Skips the network when the same session loaded within FRESH_MS. For example, after a
            // load at 1 000 000 ms, a call at 1 400 000 ms returns early, while one at 1 700 000
            // ms reloads.
            if (!force && session == cachedSession && loaded.value && at != null &&
                SystemClock.elapsedRealtime() - at < FRESH_MS) return
        }
        val token = bearer(authManager) ?: return
        try {
            val countries = api.countries(token)
            // The countries answer decides the feature: 404 or 503 turns it off and empties the
            // lists. Other HTTP errors are only logged and keep the old lists.
            if (countries.code() == 404 || countries.code() == 503) {
                feature.setEnabled(false)
                clear()
                return
            }
            if (!countries.isSuccessful) {
                Logs.tag("Residential")
                Logs.i("[directory] countries http=%d", countries.code())
                return
            }
            feature.setEnabled(true)
            val hostAnswer = api.hosts(token)
            val countryRows = countries.body()?.get("countries")?.jsonArray.orEmpty()
                .map { json.decodeFromJsonElement(CountryRow.`$serializer`.INSTANCE as kotlinx.serialization.KSerializer<CountryRow>, it) }
            // A failed hosts call still stores the countries, paired with an empty host list.
            val hostRows = if (hostAnswer.isSuccessful) {
                hostAnswer.body()?.get("hosts")?.jsonArray.orEmpty()
                    .map { json.decodeFromJsonElement(HostRow.`$serializer`.INSTANCE as kotlinx.serialization.KSerializer<HostRow>, it) }
            } else emptyList()
            // The calls above suspended. If the account changed meanwhile, the answer belongs to
            // the old session and is thrown away.
            if (sessionOwner.current() != session) return
            // loaded is set last, so a collector that sees true finds the lists and the stamp
            // already in place.
            synchronized(lock) {
                countriesSource.value = countryRows
                hosts.value = hostRows
                cachedSession = session
                loadedAt = SystemClock.elapsedRealtime()
                loaded.value = true
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Logs.tag("Residential")
            Logs.i("[directory] unreachable: %s", e.toString())
        }
    }

    fun dropCountry(countryCode: String) {
        synchronized(lock) {
            // The match ignores case, so dropping "de" also removes rows coded "DE".
            countriesSource.value = countriesSource.value.filter { !it.countryCode.equals(countryCode, true) }
            hosts.value = hosts.value.filter { !it.countryCode.equals(countryCode, true) }
        }
    }

    fun dropHost(hostId: String) {
        synchronized(lock) {
            // An unknown host id changes nothing.
            val gone = hosts.value.firstOrNull { it.hostId == hostId } ?: return
            hosts.value = hosts.value.filter { it.hostId != hostId }
            // The dropped host's country loses one node. For example, a count of 3 becomes 2, and
            // a country whose count was 1 is removed entirely.
            countriesSource.value = countriesSource.value.mapNotNull {
                if (!it.countryCode.equals(gone.countryCode, true)) it
                else if (it.nodeCount <= 1) null
                else CountryRow(7, it.nodeCount - 1, it.countryCode, it.country)
            }
        }
    }

    /**
     * Resets everything load caches, so the next load always goes to the network.
     */
    fun clear() {
        synchronized(lock) {
            countriesSource.value = emptyList()
            hosts.value = emptyList()
            cachedSession = null
            loadedAt = null
            loaded.value = false
        }
    }

    companion object {
        /** How long a loaded directory counts as fresh. */
        const val FRESH_MS = 600_000L
    }
}

/**
 * The control plane's residential dial: asks for an exit in a country (a host when pinned) for this device, and
 * reads the answer (a DialResponse made into the exit's ServerConfig) or its refusal: 403 platinum_required is the
 * plan gate (Forbidden), account_deleted the deleted account; 404 no_hosts / host_unavailable, 400 invalid_country,
 * 404/503 a feature switched off, 409 a conflicting dial. A dial whose session changed meanwhile is
 * SessionInvalidated.
 */
class ControlPlaneDialer(
    private val api: ResidentialApi,
    private val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity,
    private val json: Json,
) : ResidentialDialer {
    override suspend fun dial(
        countryCode: String,
        preferredHostId: String?,
        onOwnerReserved: (TelemetryOwner) -> Unit,
    ): DialResult2 {
        // Both a session snapshot and a bearer are required; otherwise the result is
        // Unauthenticated and no request is made.
        val session = authManager.currentTokens() ?: return DialResult2.Unauthenticated
        val token = bearer(authManager) ?: return DialResult2.Unauthenticated
        // The owner is reported before the request goes out, so it is known even for a dial that
        // never comes back.
        onOwnerReserved(TelemetryOwner(session.id, session.generation))
        val request = DialRequest(countryCode, deviceIdentity.deviceId(), preferredHostId, null)
        val body = json.encodeToJsonElement(DialRequest.`$serializer`.INSTANCE as kotlinx.serialization.KSerializer<DialRequest>, request).jsonObject
        val response = try {
            api.dial(token, body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            // A network failure comes back as Conflict carrying the exception's message, not as an
            // HTTP error.
            return DialResult2.Conflict(e.message)
        }
        // If the signed-in session changed while the dial was in flight, the result is
        // SessionInvalidated even when the dial succeeded.
        if (authManager.currentTokens()?.id != session.id) return DialResult2.SessionInvalidated
        if (!response.isSuccessful) {
            val code = errorCode(json, response.errorBody())
            return refusal(response.code(), code, countryCode)
        }
        val answer = response.body() ?: return DialResult2.MalformedResponse
        // An answer toServerConfig cannot turn into a config counts as MalformedResponse, the same
        // as an empty body.
        val config = PointsUi.toServerConfig(readAnswer(answer), countryCode) ?: return DialResult2.MalformedResponse
        // The target records which session and generation dialed which country.
        return ConfigSuccess(config, DialTarget(session.id, session.generation, countryCode), null)
    }

    companion object {
        /** The refusal a dial's HTTP status and error code stand for. */
        @JvmStatic
        fun refusal(status: Int, code: String?, countryCode: String): DialResult2 = when {
            // Checks run in order, so 401 wins whatever the code, and the specific 404 codes come
            // before the generic 404. For example, 404 no_hosts gives NoHosts, 404 with no code
            // gives FeatureDisabled, 410 host_unavailable gives HostUnavailable and any other 410
            // gives HttpError(410).
            status == 401 -> DialResult2.Unauthenticated
            status == 403 && code == "account_deleted" -> DialResult2.AccountDeleted
            // Any code ending in platinum_required maps to Forbidden. A 403 with any other code
            // falls through to HttpError(403).
            status == 403 && code != null && code.endsWith("platinum_required") -> DialResult2.Forbidden
            status == 400 && code == "invalid_country" -> DialResult2.NoSuchCountry(countryCode)
            status == 404 && code == "no_hosts" -> DialResult2.NoHosts(countryCode)
            (status == 404 || status == 410) && code == "host_unavailable" -> DialResult2.HostUnavailable
            status == 404 || status == 503 -> DialResult2.FeatureDisabled
            status == 409 -> DialResult2.Conflict(code)
            else -> DialResult2.HttpError(status)
        }

        /** The dial answer's fields (snake_case) as a DialResponse. */
        @JvmStatic
        fun readAnswer(o: JsonObject): DialResponse {
            // str accepts only string primitives and int only non-string ones. So a port sent as
            // "443" reads as null, while 443 reads as 443.
            fun str(key: String): String? = (o[key] as? JsonPrimitive)?.takeIf { it.isString }?.content
            fun int(key: String): Int? = (o[key] as? JsonPrimitive)?.takeIf { !it.isString }?.intOrNull
            // alt_port, relay_port and ticket are passed on as raw JSON elements of any shape.
            fun el(key: String): JsonElement? = o[key]
            return DialResponse(
                str("transport"), str("redirect"), str("host"), int("port"), str("server_name"), str("key_hex"),
                str("certificate_pem"), str("certificate_sha256"), str("token"), int("protocol_version"), str("path"),
                str("ipv6_address"), int("ipv6_port"), el("alt_port"), el("relay_port"), el("ticket"),
            )
        }
    }
}
