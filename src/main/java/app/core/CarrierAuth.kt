/*
 * Gathers the carrier-auth plumbing. It holds a blocking HTTP call that returns status, body and
 * Retry-After, in-memory per-server retry times and per-key tokens, session restore from stored
 * values, and small suspend lambdas that read, refresh or key the current session. RequestHolder
 * bundles four of those lambdas, so the request side can ask for a token, a refreshed token, the
 * session key and the owner without holding AuthManager or the session owner itself.
 */
package app.core

import android.content.Context
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlin.coroutines.Continuation

/** The carrier-auth service's answer: status, body and its Retry-After (seconds). */
class CarrierAuthResponse(@JvmField val status: Int, @JvmField val body: ByteArray, @JvmField val retryAfter: Long?)

/**
 * The carrier-auth endpoint (CarrierLane's `AuthApi(controlPlaneClient, url)`; the app's other AuthApi is the
 * GoTrue service): POSTs a JSON command on the control plane's client with the bearer given.
 */
class CarrierAuthApi(private val client: OkHttpClient, private val url: String) {
    /**
     * Blocking: OkHttp's execute runs the request on the calling thread. use closes the response
     * after the body is read. A missing body becomes an empty array, and a Retry-After that is not
     * a whole number, such as an HTTP date, becomes null.
     */
    fun call(authorization: String?, command: ByteArray): CarrierAuthResponse {
        val request = Request.Builder().url(url).post(command.toRequestBody("application/json".toMediaType()))
        // Without an authorization value the request is sent with no Authorization header at all.
        if (authorization != null) request.header("Authorization", authorization)
        client.newCall(request.build()).execute().use { response ->
            return CarrierAuthResponse(response.code, response.body?.bytes() ?: ByteArray(0), response.header("Retry-After")?.toLongOrNull())
        }
    }
}

/** When the carrier-auth service lets this device ask again for a server (after a 429), in seconds. */
class SessionStore(context: Context) {
    /**
     * Kept only in memory for each instance, so retry times are lost when the store is created
     * again. ConcurrentHashMap lets several threads read and write without extra locking.
     */
    private val retryAt = ConcurrentHashMap<String, Long>()

    fun retryAt(serverId: String): Long? = retryAt[serverId]

    fun rateLimited(serverId: String, until: Long) {
        retryAt[serverId] = until
    }

    /** The last session's record format (SessionRecordCipher): its JSON, and the checks a restored session passes. */
    companion object {
        @JvmField
        val json: Json = Json { ignoreUnknownKeys = true }

        /** The session [values] name for [ownerId] at [ownerGeneration], or null when a field is missing or unreadable. */
        @JvmStatic
        fun restore(values: SessionStorageValues, json: Json, ownerId: String, ownerGeneration: Long, schemaVersion: Int): SessionSnapshot? {
            val configJson = values.configJson
            val serverName = values.serverName
            val serverJson = values.serverConfigJson
            // Every stored piece must be present before any decoding: a missing session flag,
            // blank config JSON, a null server name, null server JSON or a blank ownerId each
            // gives null.
            if (!values.hasSession || configJson.isNullOrBlank() || serverName == null || serverJson == null || ownerId.isBlank()) return null
            @Suppress("UNCHECKED_CAST")
            val serializer = com.jalsavik.aegissole.core.server.ServerConfig.`$serializer`.INSTANCE as KSerializer<com.jalsavik.aegissole.core.server.ServerConfig>
            // A server-JSON decode failure of any kind is caught by runCatching and becomes null
            // instead of an exception.
            val server = runCatching { json.decodeFromString(serializer, serverJson) }.getOrNull() ?: return null
            // ownerId and ownerGeneration come from the caller, not from the stored values, and
            // the last two snapshot fields are always null and false.
            return SessionSnapshot(values.configVersion, schemaVersion, ownerGeneration, server, configJson, serverName, ownerId, null, false)
        }
    }
}

/** The carrier tokens the lane holds, by lane key (kind 1: carrier tokens). */
class TokenSource(context: Context, private val kind: Int) {
    private val tokens = ConcurrentHashMap<String, Token>()

    fun get(key: String): Token? = tokens[key]

    fun put(key: String, token: Token) {
        tokens[key] = token
    }
}

/**
 * What a carrier-auth request needs of the session: the bearer now ([token]), a refreshed one ([refreshed]), the
 * session's key ([block]: owner|generation, as Repository2 checks it around a refresh) and the owner.
 */
class RequestHolder(
    private val token: suspend () -> String?,
    private val refreshed: suspend () -> String?,
    private val sessionKey: suspend () -> String?,
    private val owner: suspend () -> String?,
) {
    suspend fun token(): String? = token.invoke()

    suspend fun refreshed(): String? = refreshed.invoke()

    suspend fun block(): String? = sessionKey.invoke()

    suspend fun owner(): String? = owner.invoke()
}

/** The session's access token now. */
class AuthManagerTask(private val authManager: AuthManager, completion: Continuation<*>?) : suspend () -> String? {
    override suspend fun invoke(): String? = authManager.current()?.accessToken
}

/** The session refreshed (its token was refused): the new access token, null when it could not be refreshed. */
class AuthManagerFollowUpTask(private val authManager: AuthManager, completion: Continuation<*>?) : suspend () -> String? {
    override suspend fun invoke(): String? {
        val session = authManager.current() ?: return null
        // Only a Success refresh yields a token; any other RefreshResult, or no current session,
        // gives null.
        return (authManager.refresh(session) as? RefreshResult.Success)?.session?.accessToken
    }
}

/** The session's key: owner|generation, null while signed out. */
class SessionOwnerTask(private val owner: SessionOwnerLike, completion: Continuation<*>?) : suspend () -> String? {
    /**
     * For example, owner "u1" at generation 3 gives "u1|3", so the key changes when either part
     * changes.
     */
    override suspend fun invoke(): String? = owner.currentSession()?.let { it.ownerId + "|" + it.generation }
}

/** The owning account's id, null while signed out. */
class SessionOwnerFollowUpTask(private val owner: SessionOwnerLike, completion: Continuation<*>?) : suspend () -> String? {
    override suspend fun invoke(): String? = owner.currentSession()?.ownerId
}
