package app.core

import com.jalsavik.aegissole.core.network.InviteClaimError
import com.jalsavik.aegissole.core.network.InviteClaimRequest
import com.jalsavik.aegissole.core.network.InviteView
import java.util.concurrent.CancellationException
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import retrofit2.HttpException

/**
 * Claims and reads invites through the authenticated API. Keeps no invite state of its own.
 */
class InviteClaimRepository(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
) {

    /**
     * Claims [rawCode]. A 401 on the first attempt refreshes the session once and
     * retries the claim with the new token.
     *
     * @return [InviteClaimSuccess], or [FailureResult] with the mapped failure:
     *   [InviteFailureReason.CodeInvalid] when the local check refuses the code; the
     *   reason named by the error body's code; [InviteFailureReason.RateLimited] on an
     *   otherwise unmatched 429; [InviteFailureReason.InternalError] otherwise (no
     *   session, a failed refresh, or a transport failure).
     */
    suspend fun claim(rawCode: String): InviteClaimResult {
        // The code is normalized before validation so both the local check and the request use the
        // same form.
        val code = InitCallback.normalize(rawCode)
        if (!InitCallback.isValid(code)) return FailureResult(InviteFailureReason.CodeInvalid)

        val session = authManager.currentSnapshot()
            ?: return FailureResult(InviteFailureReason.InternalError)

        try {
            val response = api.claimInvite(
                bearerAuth = "Bearer ${session.accessToken}",
                request = InviteClaimRequest(code),
            )
            return InviteClaimSuccess(response.state)
        } catch (http: HttpException) {
            return when (http.code()) {
                // Only the first attempt retries; retryClaim maps a second 401 through
                // mapClaimError instead of refreshing again.
                401 -> retryClaim(session, code)
                else -> FailureResult(mapClaimError(http))
            }
        } catch (cancelled: CancellationException) {
            // Never swallow cancellation.
            throw cancelled
        } catch (transport: Exception) {
            Logs.logger.error(transport, "invite: claim transport failure")
            return FailureResult(InviteFailureReason.InternalError)
        }
    }

    /** Refreshes the session once and repeats the claim with the new token. */
    private suspend fun retryClaim(session: AuthResult2, code: String): InviteClaimResult {
        // A failed refresh ends the claim with InternalError; no claim is sent with the stale
        // token.
        val refreshed = when (val result = authManager.refresh(session)) {
            is SessionRefreshed -> result
            is SessionRefreshFailed -> return FailureResult(InviteFailureReason.InternalError)
        }
        // The refreshed session must be stored before use, so a later call does not reuse the
        // rejected token.
        if (!authManager.storeSession(refreshed.session)) {
            return FailureResult(InviteFailureReason.InternalError)
        }
        return try {
            val response = api.claimInvite(
                bearerAuth = "Bearer ${refreshed.session.accessToken}",
                request = InviteClaimRequest(code),
            )
            InviteClaimSuccess(response.state)
        } catch (http: HttpException) {
            FailureResult(mapClaimError(http))
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (transport: Exception) {
            Logs.logger.error(transport, "invite: claim retry transport failure")
            FailureResult(InviteFailureReason.InternalError)
        }
    }

    /** Refreshes the session once and repeats the fetch with the new token. */
    private suspend fun retryFetchInvite(session: AuthResult2): InviteFetchResult {
        val refreshed = when (val result = authManager.refresh(session)) {
            is SessionRefreshed -> result
            is SessionRefreshFailed -> return InviteFetchFailure(InviteFailureReason.InternalError)
        }
        if (!authManager.storeSession(refreshed.session)) {
            return InviteFetchFailure(InviteFailureReason.InternalError)
        }
        // Unlike the claim retry, an HTTP error here falls into the Exception handler and becomes
        // InternalError, including 429.
        return try {
            val view = api.fetchInvite(
                bearerAuth = "Bearer ${refreshed.session.accessToken}",
            )
            InviteFetchSuccess(view)
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (transport: Exception) {
            Logs.logger.error(transport, "invite: fetch retry transport failure")
            InviteFetchFailure(InviteFailureReason.InternalError)
        }
    }

    /**
     * Reads back the caller's current [InviteView]. Maps failures to the same reasons:
     *  - 2xx → [InviteFetchSuccess] carrying the view
     *  - 401 → one session refresh and a retry
     *  - 429 → [InviteFailureReason.RateLimited]
     *  - any other HTTP/transport failure → [InviteFailureReason.InternalError]
     */
    suspend fun fetchInvite(): InviteFetchResult {
        val session = authManager.currentSnapshot()
            ?: return InviteFetchFailure(InviteFailureReason.InternalError)
        return try {
            val view = api.fetchInvite(
                bearerAuth = "Bearer ${session.accessToken}",
            )
            InviteFetchSuccess(view)
        } catch (http: HttpException) {
            when (http.code()) {
                401 -> retryFetchInvite(session)
                // Fetch errors do not read the error body; only the status picks the reason.
                429 -> InviteFetchFailure(InviteFailureReason.RateLimited)
                else -> InviteFetchFailure(InviteFailureReason.InternalError)
            }
        } catch (cancelled: CancellationException) {
            throw cancelled
        } catch (transport: Exception) {
            Logs.logger.error(transport, "invite: fetch transport failure")
            InviteFetchFailure(InviteFailureReason.InternalError)
        }
    }

    /**
     * Maps an [HttpException] onto a failure reason. The error body's code picks the
     * reason; a missing or unrecognised code falls back to the HTTP status (429 →
     * rate-limited, anything else → internal error).
     */
    private fun mapClaimError(http: HttpException): InviteFailureReason {
        val errorBody = http.response()?.errorBody()?.string()
        val envelope = runCatching {
            // A missing body becomes an empty string, which fails to decode and yields null rather
            // than throwing.
            json.decodeFromString<InviteClaimError>(errorBody.orEmpty())
        }.getOrNull()
        // An unrecognised or absent code must not be read as CodeInvalid.
        val matched = envelope?.error?.let { wire ->
            InviteFailureReason.entries.firstOrNull { it.code == wire }
        }
        if (matched != null) return matched

        return when (http.code()) {
            429 -> InviteFailureReason.RateLimited
            else -> InviteFailureReason.InternalError
        }
    }

    private companion object {
        /** Decoder for error bodies. */
        private val json = Json { ignoreUnknownKeys = true }
    }
}
