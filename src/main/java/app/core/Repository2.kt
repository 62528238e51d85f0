/*
 * Sends a command to the auth API with a bearer token, and on a 401 retries once with a refreshed
 * token if the session is unchanged. Non-200 statuses become failures with a retry delay. A 200
 * body succeeds only if it parses, matches the proof and passes the 60-second freshness check.
 * Cancellation is always rethrown, and other throwables become TRANSPORT failures.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.serialization.json.Json

class Repository2(
    private val api: AuthApi,
    private val store: SessionStore,
    private val tokenSource: TokenSource,
    @Volatile private var provider: RequestHolder?,
    baseDispatcher: CoroutineDispatcher,
) {
    /**
     * Converts milliseconds to fractional seconds, so 1500 ms becomes 1.5.
     */
    private val clock: () -> Double = { System.currentTimeMillis() / 1000.0 }
    private val sleeper: () -> Double = { System.currentTimeMillis() / 1000.0 }
    private val serialDispatcher = baseDispatcher.limitedParallelism(1)
    private val cache  = HashMap<Any, Any>()
    private val inFlight = HashMap<Any, Any>()

    suspend fun fetchAuthorized(
        cmd: ByteArray, jwt: String, sessionId: String, proof: ByteArray,
    ): AuthResult {
        try {
            var res = api.call("Bearer $jwt", cmd)
            if (res.status == 401) {
                // Retry once with a refreshed token, unless the session changed in the meantime.
                val promise: suspend () -> String? = suspend { tokenSource.freshAccessToken() }
                val fresh = callOrNull(promise)
                // A null or empty token skips the retry, so the original 401 is kept and maps to
                // UNAUTHORIZED.
                if (!fresh.isNullOrEmpty()) {
                    val current = currentSessionId()
                    // The session is checked after the refresh completes, so a session switch
                    // during the refresh aborts with no delay. A null current id also counts as a
                    // change.
                    if (current != sessionId) return AuthResult.Failure(AuthStatus.SESSION_CHANGED, null)
                    res = api.call("Bearer $fresh", cmd)
                }
            }

            val status = when (res.status) {
                200  -> AuthStatus.INVALID_RESPONSE
                401  -> AuthStatus.UNAUTHORIZED
                403  -> AuthStatus.FORBIDDEN
                404  -> AuthStatus.UNAVAILABLE
                429  -> AuthStatus.RATE_LIMITED
                else -> AuthStatus.INVALID_RESPONSE
            }
            if (res.status != 200) {
                // The Retry-After value and the current time in seconds are passed to compute the
                // delay.
                val delay = RetryPolicy2.retryDelay(res.retryAfter, sleeper())
                return AuthResult.Failure(status, delay)
            }

            val parsed = parse(res.body)
                ?: return AuthResult.Failure(AuthStatus.INVALID_RESPONSE, null)
            // The payload must carry our proof and still be fresh.
            if (ClosersEntry.matchesNonce(parsed.payload, proof) &&
                ClosersEntry.isFresh(parsed.payload, clock(), 60.0)) {
                return AuthResult.Success(parsed)
            }
            return AuthResult.Failure(AuthStatus.INVALID_RESPONSE, null)
        } catch (c: CancellationException) {
            throw c
        } catch (_: Throwable) {
            return AuthResult.Failure(AuthStatus.TRANSPORT, null)
        }
    }

    suspend fun currentSessionId(): String? {
        // A local copy of the volatile field makes the null check and the call use the same
        // holder.
        val current = provider
        return if (current != null) current.block() else null
    }

    // Runs the block; any failure other than cancellation yields null.
    suspend fun <T> callOrNull(block: suspend () -> T): T? {
        return try {
            block()
        } catch (c: CancellationException) {
            throw c
        } catch (_: Throwable) {
            null
        }
    }

    companion object {
        private val json = Json { ignoreUnknownKeys = true }

        /**
         * Unknown JSON keys are ignored, and any decode exception yields null, which the caller
         * reports as INVALID_RESPONSE.
         */
        fun parse(body: ByteArray): AuthResponse? =
            try {
                json.decodeFromString(AuthResponse.serializer(), body.decodeToString())
            } catch (_: Exception) {
                null
            }
    }
}
