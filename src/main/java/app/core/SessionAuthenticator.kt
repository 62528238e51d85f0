/*
 * Fetches a carrier token for a lane in a fixed order: the cache first, then the stored rate-limit
 * deadline, then a fresh request whose answer is checked before it is cached and returned.
 */
package app.core

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import com.jalsavik.aegissole.Closer
import java.io.IOException
import java.security.SecureRandom
import java.util.Base64
import kotlin.math.abs

/**
 * The carrier lane's token from the carrier-auth service (`cp.carrier-lane.example/client/carrier-auth`, [api]),
 * as CarrierLane builds it. The request carries the session's bearer ([requests]) and a fresh proof nonce; a 401
 * is answered by one refresh, unless the session changed meanwhile. An answer is taken only when it echoes the
 * nonce and was issued at most 60 s from now. The token is the lane's 139-byte attestation with its auth port
 * and caps, as MSG 20 offers it to the service; the lane's token for a key is kept ([tokens]) while its lease
 * has more than a minute left, and a 429's Retry-After is honoured ([store]).
 */
class SessionAuthenticator(
    private val api: CarrierAuthApi,
    private val store: SessionStore,
    private val tokens: TokenSource,
    private val requests: RequestHolder,
    private val dispatcher: CoroutineDispatcher,
) {
    private val nowSeconds: () -> Long = { System.currentTimeMillis() / 1000L }

    /** Why no token came: the service's status (401 unauthorised, 403 forbidden, 404 unavailable, 429 rate-limited; 409 the session changed). */
    class Refused(val status: Int, val retryAfterSeconds: Long?) : IOException("carrier-auth $status")

    /** The carrier token for the lane [key] (owner|generation|server) to [serverId]. */
    suspend fun authenticate(key: String, serverId: String): Token = withContext(dispatcher) {
        /**
         * A cached token is returned without any request only when Closer.leaseOutlasts accepts
         * its bytes against now with a margin of 60.0; otherwise a new token is fetched.
         */
        tokens.get(key)?.takeIf { Closer.leaseOutlasts(it.bytes, nowSeconds().toDouble(), 60.0) }?.let { return@withContext it }
        /**
         * With a stored deadline of 1000 and now at 990, the call fails at once with Refused(429,
         * 10); once now passes the deadline, the request goes out.
         */
        store.retryAt(serverId)?.let { if (it > nowSeconds()) throw Refused(429, it - nowSeconds()) }
        val sessionId = requests.block()
        /**
         * 24 random bytes encode to a 32-character URL-safe Base64 string without padding, new for
         * every request.
         */
        val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        val body = buildJsonObject {
            put("nonce", nonce)
            put("server_id", serverId)
        }.toString().toByteArray()
        var answer = api.call(requests.token()?.let { "Bearer $it" }, body)
        if (answer.status == 401) {
            val fresh = requests.refreshed()
            // If the refresh yields null or an empty string, there is no retry, and the 401 ends
            // as Refused(401) below.
            if (!fresh.isNullOrEmpty()) {
                // The session id read before the first call must still match after the refresh; if
                // it does not, no second call is made.
                if (requests.block() != sessionId) throw Refused(409, null)
                answer = api.call("Bearer $fresh", body)
            }
        }
        if (answer.status != 200) {
            // A 429 without Retry-After is stored as now plus 60 seconds, but the thrown Refused
            // carries null.
            if (answer.status == 429) store.rateLimited(serverId, nowSeconds() + (answer.retryAfter ?: 60L))
            throw Refused(answer.status, answer.retryAfter)
        }
        val json = Json.parseToJsonElement(answer.body.decodeToString()) as JsonObject
        val echoed = json["nonce"]?.jsonPrimitive?.content
        /**
         * A missing issued_at counts as 0, which fails the 60-second check against any current
         * clock.
         */
        val issuedAt = json["issued_at"]?.jsonPrimitive?.long ?: 0L
        if (echoed != nonce || abs(nowSeconds() - issuedAt) > 60L) {
            throw IOException("carrier-auth answer is stale or not ours")
        }
        /**
         * Missing fields become an empty token, port 0 and caps 0; the token is cached under key
         * only after every check has passed.
         */
        val token = Token(Base64.getDecoder().decode(json["token"]?.jsonPrimitive?.content.orEmpty()),
            json["auth_port"]?.jsonPrimitive?.int ?: 0, json["caps"]?.jsonPrimitive?.int ?: 0)
        tokens.put(key, token)
        token
    }
}
