package app.core

import com.jalsavik.aegissole.core.network.SupabaseAuthResponse

/** The outcome of refreshing the session's tokens at the auth service. */
sealed class TokenRefreshResult {
    /** The new session the auth service handed out; not stored yet. */
    data class Success(val tokens: SupabaseAuthResponse) : TokenRefreshResult()

    /**
     * The refresh failed: an [retrofit2.HttpException] (within the cause chain) for a refusal with its
     * status, an IOException when the service could not be reached.
     */
    data class Failure(val error: Throwable) : TokenRefreshResult()
}
