package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.security.SecureRandom
import java.util.Base64
import kotlin.math.abs

/**
 * The carrier lane's token from the carrier-auth service (`cp.carrier-lane.example/client/carrier-auth`), on
 * the control plane's client (which signs the request with the session's token). The request carries a fresh
 * proof nonce; an answer is taken only when it echoes that nonce and was issued at most 60 s from now. The
 * token is the lane's 139-byte attestation with its auth port and caps, as MSG 20 offers it to the service.
 */
class SessionAuthenticator(
    private val client: OkHttpClient,
    private val url: String = "https://cp.carrier-lane.example/client/carrier-auth",
    private val nowSeconds: () -> Long = { System.currentTimeMillis() / 1000L },
) {
    /** Why no token came: the service's status (401 unauthorised, 403 forbidden, 404 unavailable, 429 rate-limited). */
    class Refused(val status: Int, val retryAfterSeconds: Long?) : IOException("carrier-auth $status")

    suspend fun authenticate(serverId: String): Token = withContext(Dispatchers.IO) {
        val nonce = ByteArray(24).also { SecureRandom().nextBytes(it) }.let { Base64.getUrlEncoder().withoutPadding().encodeToString(it) }
        val body = buildJsonObject {
            put("nonce", nonce)
            put("server_id", serverId)
        }.toString().toRequestBody("application/json".toMediaType())
        client.newCall(Request.Builder().url(url).post(body).build()).execute().use { response ->
            if (!response.isSuccessful) {
                throw Refused(response.code, response.header("Retry-After")?.toLongOrNull())
            }
            val answer = Json.parseToJsonElement(response.body?.string().orEmpty()) as JsonObject
            val echoed = answer["nonce"]?.jsonPrimitive?.content
            val issuedAt = answer["issued_at"]?.jsonPrimitive?.long ?: 0L
            if (echoed != nonce || abs(nowSeconds() - issuedAt) > 60L) {
                throw IOException("carrier-auth answer is stale or not ours")
            }
            val token = Base64.getDecoder().decode(answer["token"]?.jsonPrimitive?.content.orEmpty())
            Token(token, answer["auth_port"]?.jsonPrimitive?.int ?: 0, answer["caps"]?.jsonPrimitive?.int ?: 0)
        }
    }
}
