/*
 * Wraps the Telegram binding start, status and unbind calls on ControlPlaneApi, each tied to a
 * caller-supplied Session snapshot that AuthManager must treat as current both before and after
 * the request. Each request carries a Bearer header built from the snapshot's access token. A
 * first 401 triggers one refresh through AuthManager, and the single retry runs only if the
 * refreshed snapshot keeps the same id. HTTP statuses become ClassifiedError objects through
 * classifyError, network and other transport exceptions become TransientError, and coroutine
 * cancellation is rethrown unchanged. pollStatusWithRetries repeats the private status fetch with
 * delays and a limit on consecutive transient failures.
 */
package app.core

import android.net.Uri
import com.jalsavik.aegissole.core.network.TelegramBindingStartRequest
import com.jalsavik.aegissole.core.network.TelegramBindingStartResponse
import com.jalsavik.aegissole.core.network.TelegramBindingStatusResponse
import java.io.IOException
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import retrofit2.HttpException

/**
 * Client for the Telegram binding endpoints.
 *
 * Every control-plane call:
 * 1. Checks that the caller's session snapshot is still current.
 * 2. Builds the request from the snapshot's token.
 * 3. Fires the call, refreshing the session and retrying once on 401.
 * 4. Checks the snapshot again and returns the result; failures are thrown as typed errors.
 */
class TelegramBindingClient(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
) {
    companion object {

        // Scheme-pinned to HTTPS; host must be the exact official oauth.telegram.org authority.
        // www.oauth.telegram.org (subdomain) and oauth.telegram.org.attacker.example (suffix confusion)
        // are both rejected because we compare the full host string, not just the suffix.
        private const val OAUTH_HOST = "oauth.telegram.org"
    }

    /** Builds the Authorization header value for [token]. */
    private fun bearerToken(token: String): String = "Bearer $token"

    /**
     * Branches are tried top to bottom, so 503 yields Unavailable before the 500..599 range is
     * reached, 502 gives TransientError, and unlisted codes such as 410 or 418 fall to
     * PermanentError. Callers send a first 401 to the refresh path, so a 401 seen here comes from
     * the retry and becomes Unauthorized.
     */
    private fun classifyError(e: HttpException): ClassifiedError =
        when (e.code()) {
            401, 403 -> Unauthorized
            429 -> RateLimited
            503 -> Unavailable
            in 500..599 -> TransientError
            400, 404, 409 -> PermanentError
            else -> PermanentError
        }

    /** Starts Telegram OAuth binding and returns the pinned authorization URL with its lifetime. */
    suspend fun startBinding(
        username: String,
        sessionSnapshot: Session,
    ): AuthorizationStart {
        // Rejects a stale snapshot before any network traffic, so its token is not sent.
        if (!authManager.isSnapshotCurrent(sessionSnapshot)) throw NoSession

        // Blank input such as "" or "   " is sent as a null username; non-blank values pass
        // through untrimmed.
        val normalized = username.ifBlank { null }
        // Records which snapshot the final currency check tests: the caller's, or the refreshed
        // one after a 401.
        var currentSnapshot = sessionSnapshot
        val response =
            try {
                api.startTelegramBinding(
                    authorization = bearerToken(sessionSnapshot.accessToken),
                    request = TelegramBindingStartRequest(username = normalized),
                )
            } catch (e: HttpException) {
                // Exceptions thrown from this catch block skip the sibling catch clauses below, so
                // a classified error reaches the caller unwrapped.
                if (e.code() != 401) throw classifyError(e)
                Logs.logger.info("%s: 401 — refreshing", "telegram start")
                if (authManager.ensureFreshSession().isFailure) {
                    throw Unauthorized
                }
                // The refreshed snapshot must belong to the same session.
                val fresh = authManager.currentSnapshot() ?: throw Unauthorized
                // A refresh that yields a different session id ends the call with NoSession
                // instead of retrying with another account's token.
                if (fresh.id != sessionSnapshot.id) {
                    throw NoSession
                }
                currentSnapshot = fresh
                // Only one retry is made; any failure here is final.
                try {
                    api.startTelegramBinding(
                        authorization = bearerToken(fresh.accessToken),
                        request = TelegramBindingStartRequest(username = normalized),
                    )
                } catch (e2: HttpException) {
                    throw classifyError(e2)
                } catch (e2: IOException) {
                    Logs.logger.error("%s: network failure on retry", "telegram start")
                    throw TransientError
                } catch (e2: CancellationException) {
                    throw e2
                } catch (e2: Exception) {
                    Logs.logger.error("%s: transport failure on retry", "telegram start")
                    throw TransientError
                }
            } catch (e: IOException) {
                Logs.logger.error("%s: network failure", "telegram start")
                throw TransientError
            } catch (e: CancellationException) {
                throw e
            } catch (e: ClassifiedError) {
                throw e
            } catch (e: Exception) {
                Logs.logger.error("%s: transport failure", "telegram start")
                throw TransientError
            }
        // If the session was replaced or cleared while the request was in flight, the response is
        // discarded with NoSession.
        if (!authManager.isSnapshotCurrent(currentSnapshot)) throw NoSession

        val validatedUri = runCatching { Uri.parse(response.authorizationUrl.trim()) }.getOrNull()
        val isValidTelegramUrl = validatedUri != null &&
            validatedUri.scheme?.lowercase(Locale.ROOT) == "https" &&
            validatedUri.host?.lowercase(Locale.ROOT) == OAUTH_HOST

        return if (isValidTelegramUrl) {
            // Use expires_in from the broker when positive; otherwise fall back to 600 seconds.
            val expiresIn = response.expiresIn?.takeIf { it > 0 } ?: 600
            AuthorizationStart(url = validatedUri, expiresInSeconds = expiresIn)
        } else {
            Logs.logger.error("telegram start: host pin rejected authorization_url")
            throw PermanentError
        }
    }

    /**
     * Fetches the binding status once.
     */
    private suspend fun fetchStatus(sessionSnapshot: Session): BindingStatus {
        if (!authManager.isSnapshotCurrent(sessionSnapshot)) throw NoSession

        var currentSnapshot = sessionSnapshot
        val response =
            try {
                api.getTelegramBindingStatus(
                    authorization = bearerToken(sessionSnapshot.accessToken),
                )
            } catch (e: HttpException) {
                // Follows the same refresh-once flow as startBinding, but the call has no request
                // body.
                if (e.code() != 401) throw classifyError(e)
                Logs.logger.info("%s: 401 — refreshing", "telegram status")
                if (authManager.ensureFreshSession().isFailure) {
                    throw Unauthorized
                }
                val fresh = authManager.currentSnapshot() ?: throw Unauthorized
                if (fresh.id != sessionSnapshot.id) {
                    throw NoSession
                }
                currentSnapshot = fresh
                try {
                    api.getTelegramBindingStatus(
                        authorization = bearerToken(fresh.accessToken),
                    )
                } catch (e2: HttpException) {
                    throw classifyError(e2)
                } catch (e2: IOException) {
                    Logs.logger.error("%s: network failure on retry", "telegram status")
                    throw TransientError
                } catch (e2: CancellationException) {
                    throw e2
                } catch (e2: Exception) {
                    Logs.logger.error("%s: transport failure on retry", "telegram status")
                    throw TransientError
                }
            } catch (e: IOException) {
                Logs.logger.error("%s: network failure", "telegram status")
                throw TransientError
            } catch (e: CancellationException) {
                throw e
            } catch (e: ClassifiedError) {
                throw e
            } catch (e: Exception) {
                Logs.logger.error("%s: transport failure", "telegram status")
                throw TransientError
            }
        if (!authManager.isSnapshotCurrent(currentSnapshot)) throw NoSession
        // Blank username or display name becomes null, so presence can be tested with a null check
        // alone.
        return BindingStatus(
            telegramUsername = response.username?.takeIf { it.isNotBlank() },
            telegramDisplayName = response.displayName?.takeIf { it.isNotBlank() },
            linked = response.linked,
        )
    }

    /**
     * Polls the binding status up to [maxAttempts] times, waiting [delayMs] between attempts.
     * Early-stops as soon as [BindingStatus.linked] becomes true.
     * Returns the last fetched status, or [BindingStatus.Empty] if none was fetched.
     * Non-transient errors propagate at once; after 3 consecutive transient errors,
     * [TransientError] is thrown.
     */
    suspend fun pollStatusWithRetries(
        sessionSnapshot: Session,
        maxAttempts: Int,
        delayMs: Long,
    ): BindingStatus {
        // Counts transient failures since the last successful fetch and resets on any success. The
        // sequence T, T, ok, T, T never throws, while T, T, T throws on the third attempt.
        var consecutiveTransient = 0
        // Stays Empty unless some fetch succeeds. A transient failure leaves the previous status
        // in place.
        var lastStatus = BindingStatus.Empty

        // For maxAttempts of zero or less, repeat runs no iterations and Empty is returned without
        // a request. The return inside the lambda exits pollStatusWithRetries itself.
        repeat(maxAttempts) { attempt ->
            try {
                val status = fetchStatus(sessionSnapshot)
                consecutiveTransient = 0
                lastStatus = status
                if (status.linked) return status
            } catch (e: CancellationException) {
                throw e
            } catch (e: TransientError) {
                consecutiveTransient++
                if (consecutiveTransient >= 3) throw TransientError
            }
            // Skips the wait after the final attempt. With maxAttempts 5 and delayMs 1000, the
            // loop waits at most four times, for 4000 ms in total.
            if (attempt < maxAttempts - 1) {
                delay(delayMs)
            }
        }

        return lastStatus
    }

    /** Unbinds the Telegram account server-side. */
    suspend fun unbind(sessionSnapshot: Session) {
        if (!authManager.isSnapshotCurrent(sessionSnapshot)) throw NoSession

        var currentSnapshot = sessionSnapshot
        try {
            // The result is a Response checked through isSuccessful. A non-success is closed and
            // rethrown as HttpException, so it takes the same 401 refresh and classifyError path
            // as the other calls.
            val response = api.unbindTelegram(
                authorization = bearerToken(sessionSnapshot.accessToken),
            )
            if (!response.isSuccessful) {
                response.errorBody()?.close()
                throw HttpException(response)
            }
        } catch (e: HttpException) {
            if (e.code() != 401) throw classifyError(e)
            Logs.logger.info("%s: 401 — refreshing", "telegram unbind")
            if (authManager.ensureFreshSession().isFailure) {
                throw Unauthorized
            }
            val fresh = authManager.currentSnapshot() ?: throw Unauthorized
            if (fresh.id != sessionSnapshot.id) {
                throw NoSession
            }
            currentSnapshot = fresh
            try {
                val response = api.unbindTelegram(
                    authorization = bearerToken(fresh.accessToken),
                )
                if (!response.isSuccessful) {
                    response.errorBody()?.close()
                    throw HttpException(response)
                }
            } catch (e2: HttpException) {
                throw classifyError(e2)
            } catch (e2: IOException) {
                Logs.logger.error("%s: network failure on retry", "telegram unbind")
                throw TransientError
            } catch (e2: CancellationException) {
                throw e2
            } catch (e2: Exception) {
                Logs.logger.error("%s: transport failure on retry", "telegram unbind")
                throw TransientError
            }
        } catch (e: IOException) {
            Logs.logger.error("%s: network failure", "telegram unbind")
            throw TransientError
        } catch (e: CancellationException) {
            throw e
        } catch (e: ClassifiedError) {
            throw e
        } catch (e: Exception) {
            Logs.logger.error("%s: transport failure", "telegram unbind")
            throw TransientError
        }
        // This check runs only after a successful response, so NoSession here can follow an unbind
        // the server has already accepted.
        if (!authManager.isSnapshotCurrent(currentSnapshot)) throw NoSession
    }
}
