/*
 * Looks up and approves pairing codes with the control plane, sending the current session's bearer
 * token and accepting a response only if a guard taken on that session is still current
 * afterwards. Both public methods follow the same path. They turn the token into a request, pick a
 * session and guard through findPendingCandidate, and call the API. On a 401 they refresh the
 * session through verifyApproval and retry exactly once with a guard for the new token. Other HTTP
 * statuses go through toErrorKind, and cancellation is rethrown rather than reported.
 */
package app.core

import com.jalsavik.aegissole.core.network.PairingLookupRequest
import retrofit2.HttpException

import java.io.IOException
import java.util.concurrent.CancellationException

/** Repository for pairing lookup and approval calls. */
class PairingRepository(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
) {
    /**
     * A blank code yields NotFound before any network call, and a missing snapshot or unobtainable
     * guard yields Unauthenticated.
     */
    suspend fun lookup(target: PairingToken): LookupResult {
        val request = target.toLookupRequest() ?: return LookupFailure(ErrorKind.NotFound)

        val (auth, session) = findPendingCandidate() ?: return LookupFailure(ErrorKind.Unauthenticated)

        try {
            val response = api.lookupPairing(auth.accessToken.bearerHeader(), request)
            // A response obtained while the guarded token was replaced or signed out is discarded
            // as Unauthenticated, even though the server call itself succeeded.
            if (authManager.isSnapshotCurrent(session)) {
                return LookupSuccess(response.consumer)
            }
            return LookupFailure(ErrorKind.Unauthenticated)
        } catch (e: HttpException) {
            // A 401 leaves the try block without returning and falls through to the
            // refresh-and-retry below; every other status is mapped by toErrorKind.
            if (e.code() != 401) {
                return LookupFailure(e.toErrorKind())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Logs.logger.i("pairing lookup: network failure")
            return LookupFailure(ErrorKind.Network)
        } catch (e: Exception) {
            Logs.logger.i("pairing lookup: transport failure")
            return LookupFailure(ErrorKind.Internal)
        }

        // On 401, recover the session and retry once with a guard for the recovered token.
        return when (val resolved = verifyApproval(auth)) {
            is ResolveDenied -> LookupFailure(ErrorKind.Unauthenticated)
            is ResolveGranted -> {
                // The retry guard is taken on the refreshed token, not the original one, so the
                // post-call check matches the token actually sent.
                val freshToken = resolved.auth.accessToken
                val retryGuard = authManager.createTokenGuard(freshToken)
                    ?: return LookupFailure(ErrorKind.Unauthenticated)
                return try {
                    val response = api.lookupPairing(freshToken.bearerHeader(), request)
                    if (authManager.isSnapshotCurrent(retryGuard)) {
                        LookupSuccess(response.consumer)
                    } else {
                        LookupFailure(ErrorKind.Unauthenticated)
                    }
                } catch (e: HttpException) {
                    // A second 401 here becomes Unauthenticated with no further retry, and any
                    // non-HTTP failure on the retry, I/O or not, is reported as Network.
                    LookupFailure(e.toErrorKind())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logs.logger.i("pairing lookup: retry transport failure")
                    LookupFailure(ErrorKind.Network)
                }
            }
        }
    }

    /**
     * Mirrors lookup step for step; the response body is ignored, and only the call's outcome and
     * the guard check decide the result.
     */
    suspend fun approve(target: PairingToken): ApproveResult {
        val request = target.toLookupRequest() ?: return ApproveFailure(ErrorKind.NotFound)

        val (auth, session) = findPendingCandidate() ?: return ApproveFailure(ErrorKind.Unauthenticated)

        try {
            api.approvePairing(auth.accessToken.bearerHeader(), request)
            if (authManager.isSnapshotCurrent(session)) {
                return ApproveSuccess
            }
            return ApproveFailure(ErrorKind.Unauthenticated)
        } catch (e: HttpException) {
            if (e.code() != 401) {
                return ApproveFailure(e.toErrorKind())
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            Logs.logger.i("pairing approve: network failure")
            return ApproveFailure(ErrorKind.Network)
        } catch (e: Exception) {
            Logs.logger.i("pairing approve: transport failure")
            return ApproveFailure(ErrorKind.Internal)
        }

        // On 401, recover the session and retry once with a guard for the recovered token.
        return when (val resolved = verifyApproval(auth)) {
            is ResolveDenied -> ApproveFailure(ErrorKind.Unauthenticated)
            is ResolveGranted -> {
                val freshToken = resolved.auth.accessToken
                val retryGuard = authManager.createTokenGuard(freshToken)
                    ?: return ApproveFailure(ErrorKind.Unauthenticated)
                return try {
                    api.approvePairing(freshToken.bearerHeader(), request)
                    if (authManager.isSnapshotCurrent(retryGuard)) {
                        ApproveSuccess
                    } else {
                        ApproveFailure(ErrorKind.Unauthenticated)
                    }
                } catch (e: HttpException) {
                    ApproveFailure(e.toErrorKind())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Logs.logger.i("pairing approve: retry transport failure")
                    ApproveFailure(ErrorKind.Network)
                }
            }
        }
    }

    /** Recovers the session and grants it only if the recovered snapshot is still current. */
    private suspend fun verifyApproval(auth: Session): ResolveOutcome =
        when (val recovered = authManager.refresh(auth)) {
            is RefreshResult.Success -> if (authManager.isSnapshotCurrent(recovered.session)) ResolveGranted(recovered.session) else ResolveDenied()
            is RefreshResult.Failure -> ResolveDenied()
        }

    /** Pairs the current auth with a guard for its token, retrying up to three times while the same user's token keeps changing. */
    private fun findPendingCandidate(): Pair<Session, Session>? {
        val authenticatedUser = authManager.currentSnapshot() ?: return null
        var candidate = authenticatedUser
        // Each round asks for a guard on the candidate's token; on failure it rereads the snapshot
        // and continues only for the same user with a new token. For example, if the guard for
        // token A fails and the snapshot now holds token B for the same id, B is tried next. A
        // different user, no snapshot, an unchanged token or three failed rounds give null.
        repeat(3) {
            val token = candidate.accessToken
            val session = authManager.createTokenGuard(token)
            if (session != null) return Pair(candidate, session)
            candidate = authManager.currentSnapshot() ?: return null
            if (candidate.id != authenticatedUser.id || candidate.accessToken == token) return null
        }
        return null
    }

    companion object {
        /**
         * Builds the Authorization value, e.g. token abc becomes Bearer abc.
         */
        private fun String.bearerHeader(): String = "Bearer $this"

        /**
         * Whitespace-only codes count as blank too, and the resulting null is reported by callers
         * as NotFound.
         */
        private fun PairingToken.toLookupRequest(): PairingLookupRequest? =
            if (code.isBlank()) null else PairingLookupRequest(code)

        /** Maps an HTTP status (503/429/401/404) to an [ErrorKind]; other codes map to Internal. */
        private fun HttpException.toErrorKind(): ErrorKind = when (code()) {
            503 -> ErrorKind.Disabled
            429 -> ErrorKind.RateLimited
            // A 401 only reaches this mapping from the retry paths, because first-attempt 401s are
            // diverted to the refresh.
            401 -> ErrorKind.Unauthenticated
            404 -> ErrorKind.NotFound
            else -> ErrorKind.Internal
        }
    }
}
