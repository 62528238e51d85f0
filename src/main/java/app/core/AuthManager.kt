/*
 * Joins the auth API and the secure preferences into one sign-in state. Each sign-in call stores
 * the answered session. A preference listener then republishes session and authState, and pushes
 * the access token to tokenHolder, whenever the token or user id changes. Refreshes go through
 * sharedRefresh, where refreshLock, cachedSession and scope let concurrent callers of one owner
 * share one exchange. Every API call passes through call, which maps offline and refused answers
 * to AuthFailure, and a deleted account's tokens are kept under separate keys for its status and
 * reactivation.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import com.jalsavik.aegissole.core.network.SupabaseAuthResponse
import com.jalsavik.aegissole.core.network.SupabaseOtpRequest
import com.jalsavik.aegissole.core.network.SupabaseOtpVerifyRequest
import com.jalsavik.aegissole.core.network.SupabasePasswordRequest
import com.jalsavik.aegissole.core.network.SupabaseRefreshRequest
import com.jalsavik.aegissole.core.network.SupabaseResendRequest
import com.jalsavik.aegissole.core.network.SupabaseResetRequest
import com.jalsavik.aegissole.core.network.SupabaseSignupVerifyRequest
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.CompletableDeferred
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import retrofit2.HttpException
import retrofit2.Response

/**
 * The app's sign-in state and the auth service's calls. The session is kept by the first commit's [SecureStorage]
 * in the secure preferences `aegissole_secure` (`access_token`, `refresh_token`, `user_id`, `user_email`, its
 * generations, and here `access_expires_at`, the access token's end in epoch ms); a session is held while a token
 * and a user id are stored, and the state follows every change to those preferences. The control plane's requests
 * carry the stored access token through [tokenHolder].
 */
class AuthManager(context: Context, private val authApi: AuthApi, private val tokenHolder: TokenHolder) {

    /**
     * Declared first, because the session and authState initializers below read it and properties
     * initialize in declaration order.
     */
    val secureStorage: SecureStorage = SecureStorage(context)

    private val session = MutableStateFlow(readSession())

    /** The account whose session is stored, or null. */
    val sessionView: StateFlow<Session?> = session.asStateFlow()

    /**
     * Derived from the initial session, so both flows agree from construction; after that, only
     * the listener updates them.
     */
    private val authState = MutableStateFlow(statusOf(session.value))

    /** Authenticated while a session is stored, else Unauthenticated. */
    @JvmField
    val authStateView: StateFlow<AuthStatus> = authState.asStateFlow()

    /** Guards [cachedSession] and [scope] (the first commit's [TokenRefreshCoroutine] takes it too). */
    val refreshLock = Any()

    /** The last refresh's answer, handed to later callers of the same owner until it expires. */
    var cachedSession: CachedSession? = null

    /** The refresh under way, which other callers join. */
    var scope: AuthCallback? = null

    // Held here: the preferences keep their listeners only weakly.
    private val storageListener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
        if (key == null || key == "access_token" || key == "user_id") {
            // A null key is what Android passes when the preferences are cleared. Writes to other
            // keys alone, such as refresh_token or access_expires_at, republish nothing.
            val current = readSession()
            session.value = current
            authState.value = statusOf(current)
            // tokenHolder follows the same change, so requests carry the new token, or none after
            // a sign-out.
            tokenHolder.token = secureStorage.accessToken
        }
    }

    init {
        // Set before the listener is registered, so the holder has the stored token even if no
        // change ever fires.
        tokenHolder.token = secureStorage.accessToken
        secureStorage.prefs.registerOnSharedPreferenceChangeListener(storageListener)
    }

    private fun readSession(): Session? {
        val stored = secureStorage.currentState()
        val owner = stored.toSession() ?: return null
        // The non-null assertion depends on toSession returning an owner only when an access token
        // is stored.
        return Session(owner.ownerId, stored.accessToken!!, owner.generation)
    }

    /** The stored session with its access token, or null when signed out. */
    fun currentSnapshot(): Session? = readSession()

    /** Whether [snapshot] is still the stored session: same account, same access token (no refresh or sign-out since). */
    // DispatchTask kind 9's checks of a session (no built code constructs that kind, and none says what
    // registers or allows one): none is.
    fun isRegistered(session: Session?): Boolean = false

    fun isAllowed(session: Session?): Boolean = false

    /**
     * Both checks must hold: a stored session equal to the snapshot and the same access token. A
     * refresh that changed only the token therefore makes an older snapshot stale.
     */
    fun isSnapshotCurrent(snapshot: Session): Boolean =
        readSession().let { it != null && it == snapshot && it.accessToken == snapshot.accessToken }

    private fun statusOf(session: Session?): AuthStatus =
        if (session != null) Authenticated.INSTANCE else Unauthenticated.INSTANCE

    /** Creates an unconfirmed account; the service mails an 8-digit sign-up code. */
    suspend fun signUp(email: String, password: String): Result<Unit> =
        call { authApi.signUp(SupabasePasswordRequest(email, password)) }

    /** Confirms a sign-up by its mailed code and signs in. */
    suspend fun verifySignupOtp(email: String, code: String): Result<Unit> =
        call { authApi.verifySignup(SupabaseSignupVerifyRequest(email, code)) }.map(::storeSession)

    /** Mails a new sign-up code. */
    suspend fun resendSignupCode(email: String): Result<Unit> =
        call { authApi.resend(SupabaseResendRequest(email)) }

    suspend fun signInWithPassword(email: String, password: String): Result<Unit> =
        call { authApi.signInWithPassword(SupabasePasswordRequest(email, password)) }.map(::storeSession)

    /** Mails a one-time sign-in code to an existing account. */
    suspend fun requestOtp(email: String): Result<Unit> = call { authApi.sendOtp(SupabaseOtpRequest(email)) }

    suspend fun verifyOtp(email: String, code: String): Result<Unit> =
        call { authApi.verifyOtp(SupabaseOtpVerifyRequest(email, code)) }.map(::storeSession)

    /** Mails a password-reset link that leads to [redirectTo]. */
    suspend fun requestPasswordReset(email: String, redirectTo: String): Result<Unit> =
        call { authApi.recover(SupabaseResetRequest(email, redirectTo)) }

    /**
     * Signs in with the token an approved Telegram sign-in hands over: the refresh token of the session the control
     * plane opened for the Telegram-linked account, exchanged at the auth service for that session and its user.
     */
    suspend fun completeTelegramSignIn(token: String): Result<Unit> =
        call { authApi.refresh(SupabaseRefreshRequest(token)) }.map(::storeSession)

    /** The stored refresh token, or null when signed out. */
    fun refreshToken(): String? = secureStorage.currentState().refreshToken

    /**
     * Refreshes [session] now (its access token was refused): the new session, or the failure as the IOException or
     * the HttpException of the auth service's answer. A refresh token the service refuses (400-403) ends the session.
     */
    suspend fun refresh(session: Session): RefreshResult {
        // The owner key is generation plus account id. The same account under a new generation is
        // a different owner, so its refreshes are not shared with the old one.
        val owner = Session2(session.generation, session.id)
        val tokens = sharedRefresh(owner).getOrElse { failure ->
            val refused = (failure as? HttpException)?.code()?.let { it in 400..403 } == true
            // A 400-403 ends the session, but only while the stored owner is still the one
            // refreshed. A 500 or an IOException leaves the session for a later try.
            if (refused && secureStorage.currentState().toSession() == owner) clearSession()
            return RefreshResult.Failure(failure)
        }
        // A sign-out or switch while the exchange ran means its tokens are dropped rather than
        // stored over the newer state.
        if (secureStorage.currentState().toSession() != owner) return RefreshResult.Failure(AuthFailure("not_signed_in"))
        storeSession(tokens)
        // Answers from the stored state after storing, so anything that stops a session from
        // forming gives not_signed_in.
        return currentSnapshot()?.let { RefreshResult.Success(it) } ?: RefreshResult.Failure(AuthFailure("not_signed_in"))
    }

    /**
     * One refresh of the stored session at a time, run by the first commit's [TokenRefreshCoroutine]: a caller for
     * [owner] gets the last refresh's answer while it is fresh, else joins the refresh under way, else starts one
     * from the stored state. Nothing is stored here.
     */
    private suspend fun sharedRefresh(owner: Session2): Result<SupabaseAuthResponse> {
        var request: AuthRequest? = null
        var refreshToken: String? = null
        // Under the lock, a fresh cached answer for this owner returns at once. Otherwise the
        // stored owner and refresh token are checked, and the caller either joins the running
        // refresh or creates one. request and refreshToken are set only for the creator; the
        // return inside the inline block also releases the lock.
        val callback = synchronized(refreshLock) {
            cachedSession?.takeIf { it.owner == owner && it.expiresAtNanos > System.nanoTime() }
                ?.let { return Result.success(it.result) }
            val stored = secureStorage.currentState()
            if (stored.toSession() != owner || stored.refreshToken == null) return Result.failure(AuthFailure("not_signed_in"))
            // A refresh recorded for another owner is replaced, so only callers of the current
            // owner join it.
            scope?.takeIf { it.owner == owner } ?: AuthCallback(owner, CompletableDeferred()).also {
                request = AuthRequest(secureStorage.tunnelGeneration, stored)
                refreshToken = stored.refreshToken
                scope = it
            }
        }
        // Only the creator starts the exchange, and it does so outside the lock because it
        // suspends. Every caller, the creator included, then awaits the same completion: two
        // callers of one owner arriving together make one request to the service.
        request?.let { TokenRefreshCoroutine(this, it, refreshToken!!, callback)() }
        return callback.completion.await()
    }

    /** The auth service's refresh of [key], the refresh token of [request]'s stored state: the new session. */
    suspend fun refreshSession(request: AuthRequest, key: String): Result<SupabaseAuthResponse> {
        val response = authApi.refresh(SupabaseRefreshRequest(key))
        val body = response.body()
        // A 2xx answer without a body is a failure too. IOException is not caught here, unlike in
        // call.
        return if (response.isSuccessful && body != null) Result.success(body) else Result.failure(HttpException(response))
    }

    /** At start: the stored session is refreshed if its access token has run out. */
    suspend fun restoreSession() {
        // Signed out means nothing to refresh. The result is ignored, so a failure matters here
        // only through what refresh clears.
        if (session.value != null) ensureFreshSession()
    }

    /**
     * Refreshes the session when its access token ends within a minute. A refresh token the service refuses
     * ends the session; a network failure keeps it for a later try.
     */
    suspend fun ensureFreshSession(): Result<Unit> {
        val current = readSession() ?: return Result.failure(AuthFailure("not_signed_in"))
        val expiresAt = secureStorage.prefs.getLong(ACCESS_EXPIRES_AT, 0L)
        // Skips the refresh while the end is more than a minute away. With end 1_000_000, now
        // 900_000 skips (940_000 > 900_000) and now 950_000 refreshes. A missing end reads 0, so
        // it always refreshes.
        if (expiresAt - REFRESH_WINDOW_MS > System.currentTimeMillis()) return Result.success(Unit)
        return when (val refreshed = refresh(current)) {
            is RefreshResult.Success -> Result.success(Unit)
            is RefreshResult.Failure -> Result.failure(refreshed.error)
        }
    }

    /** Signs out: the service revokes the session, and the stored one is cleared even when that call fails. */
    @JvmName("logout")
    suspend fun logout(): Result<Unit> {
        val token = secureStorage.accessToken
        // With no stored token there is nothing to revoke, and the result is success.
        val result = if (token == null) Result.success(Unit) else call { authApi.logout("Bearer $token") }
        // Cleared whatever the result, so a failed revoke still signs this device out; that
        // failure is still returned.
        clearSession()
        return result
    }

    private fun storeSession(response: SupabaseAuthResponse) {
        // The end first, so the state that the stored session brings up reads it.
        secureStorage.prefs.edit()
            .putLong(ACCESS_EXPIRES_AT, System.currentTimeMillis() + response.expiresIn * 1000L).commit()
        // expiresIn is in seconds, so 3600 stores now plus 3_600_000 ms. commit writes
        // synchronously, so the end is on disk before saveSession changes the keys the listener
        // watches.
        secureStorage.saveSession(response.accessToken, response.refreshToken, response.user?.id, response.user?.email)
    }

    private fun clearSession() {
        // Also drops any kept deleted-account tokens, so every sign-out and refused refresh
        // forgets them. revokeOwnedSession avoids this by calling secureStorage.clearSession
        // directly.
        secureStorage.clearSession()
        forgetDeletedAccount()
    }

    /**
     * Runs one call of the auth API: the body of a successful answer, else an [AuthFailure] with the service's
     * error code, or `local_offline` when the service could not be reached.
     */
    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> {
        val response = try {
            // Only IOException is mapped to local_offline; any other exception from the request
            // propagates to the caller.
            request()
        } catch (e: IOException) {
            return Result.failure(AuthFailure("local_offline", cause = e))
        }
        if (response.isSuccessful) {
            @Suppress("UNCHECKED_CAST")
            return Result.success(response.body() ?: Unit as T)
        }
        // The error body is read once as text to extract the service's code, and the HTTP status
        // is kept alongside it.
        return Result.failure(AuthFailure(errorCode(response.errorBody()?.string()), response.code()))
    }

    private fun errorCode(body: String?): String {
        // Any parse failure, an empty or missing body included, gives null, and so does JSON that
        // is not an object.
        val json = runCatching { Json.parseToJsonElement(body ?: "") as? JsonObject }.getOrNull()
        val code = (json?.get("error_code") ?: json?.get("error")) as? JsonPrimitive
        // error_code wins over error: a body with error_code otp_expired and error x gives
        // otp_expired. Neither present, or a value that is not a primitive, gives unknown_error.
        return code?.content ?: "unknown_error"
    }

    companion object {
        /**
         * One minute. ensureFreshSession refreshes when the access token ends within it, and the
         * nanosecond copy is 60_000_000_000.
         */
        const val REFRESH_WINDOW_MS = 60_000L

        /** How long a refresh's answer is handed to later callers of its owner (the same minute). */
        const val REFRESH_WINDOW_NANOS = REFRESH_WINDOW_MS * 1_000_000L
    }

    // ---- for EntitlementManager

    /** The access token the control plane's requests carry, read from the stored session. */
    val api: SessionToken = SessionToken()

    /**
     * Reads the stored session on every call, so the token is never older than the preferences.
     */
    inner class SessionToken {
        /** The stored session's access token, or null when signed out. */
        fun token(): String? = currentSnapshot()?.accessToken
    }

    /** The stored session (its account and access token), or null when signed out. */
    fun currentTokens(): Session? = currentSnapshot()

    /**
     * Exchanges the stored refresh token for a new session, whatever the access token's age (the control plane
     * refused it). Nothing is stored: a refresh for a session that is no longer the stored one fails, and a
     * refusal is the [retrofit2.HttpException] of its status.
     */
    suspend fun refreshTokens(tokens: Session): TokenRefreshResult =
        sharedRefresh(Session2(tokens.generation, tokens.id))
            .fold({ TokenRefreshResult.Success(it) }, { TokenRefreshResult.Failure(it) })

    /** Stores the session a refresh handed out, as sign-in does; true once it is the stored one. */
    fun storeTokens(tokens: SupabaseAuthResponse): Boolean {
        storeSession(tokens)
        // True only if the stored access token now equals the answered one; false when no session
        // forms from what was stored.
        return readSession()?.accessToken == tokens.accessToken
    }

    // ---- for pairing

    /**
     * Signs this device in with the session an approved pairing hands over: its refresh token is exchanged at the
     * auth service, as [completeTelegramSignIn] does, so the session and its user are stored.
     */
    suspend fun signInWithPairing(session: com.jalsavik.aegissole.core.network.PairingSession): Result<Unit> =
        completeTelegramSignIn(session.refreshToken)


    /**
     * The control plane's account calls (status, reactivate); the account-deleted watcher (component id 181), which
     * the Application starts, sets it.
     */
    @Volatile
    var accountApi: ControlPlaneApi? = null

    /** The account-deleted path's signal: an event once this device's session of a deleted account was revoked. */
    val events: AccountEvents = AccountEvents()

    /** Revokes this device's session of a deleted account (AccountDeletionJob). */
    val sessionRevocation: SessionRevocation = SessionRevocation()

    inner class SessionRevocation {
        /**
         * Ends the stored session of [accountId] on this device (a sign-out without the auth service: the account is
         * deleted) and keeps its tokens as the deleted account's, for its status and reactivation. Null when no
         * session of that account is stored.
         */
        fun revokeOwnedSession(accountId: String): RevocationResult? {
            val stored = secureStorage.currentState()
            // Null both when signed out and when the stored session belongs to another account,
            // which is then left untouched.
            val owner = stored.toSession() ?: return null
            if (owner.ownerId != accountId) return null
            // Captured before clearing, because the stored state is gone afterwards.
            val revoked = RevokedSnapshot(accountId, stored.accessToken, owner.generation, stored.tunnelGeneration)
            // The deleted account's tokens are kept before the session is cleared, so the account gate that the
            // cleared session brings up already finds them.
            secureStorage.prefs.edit()
                .putString(DELETED_ACCOUNT_ID, accountId)
                .putString(DELETED_ACCESS_TOKEN, stored.accessToken)
                .putString(DELETED_REFRESH_TOKEN, stored.refreshToken)
                .commit()
            // The flag says whether the clear reported a CommittedChange. The kept deleted-account
            // keys stay, since this does not go through the private clearSession.
            return RevocationResult(secureStorage.clearSession() is CommittedChange, revoked)
        }
    }

    /** The deleted account this device was signed in to, kept for the account gate, or null. */
    fun deletedAccountId(): String? = secureStorage.prefs.getString(DELETED_ACCOUNT_ID, null)

    /**
     * The kept deleted account's status (the account gate's reader): its status while it stays deleted; null when no
     * deleted account is kept, it is live again, or the control plane could not be asked.
     */
    suspend fun deletedAccountStatus(): com.jalsavik.aegissole.core.network.AccountStatus? {
        // No kept token, or no account API set yet, gives null without any request.
        val token = secureStorage.prefs.getString(DELETED_ACCESS_TOKEN, null) ?: return null
        val api = accountApi ?: return null
        val status = try {
            api.accountStatus("Bearer $token")
        } catch (e: java.util.concurrent.CancellationException) {
            // Cancellation is rethrown, so the generic catch below never swallows a cancelled
            // coroutine.
            throw e
        } catch (e: Exception) {
            Logs.w(e, "account status: not read")
            return null
        }
        // A live answer forgets the kept account and gives null; only a deleted status is
        // returned.
        if (!status.deleted) forgetDeletedAccount()
        return status.takeIf { it.deleted }
    }

    /** Reactivates the kept deleted account: the control plane answers a new session of it, which is stored. */
    suspend fun reactivateSession(): Result<Unit> {
        val token = secureStorage.prefs.getString(DELETED_ACCESS_TOKEN, null)
            ?: return Result.failure(AuthFailure("not_signed_in"))
        val api = accountApi ?: return Result.failure(AuthFailure("local_offline"))
        val session = try {
            // A non-2xx answer arrives as HttpException and is mapped like call's errors, keeping
            // status and cause. An IOException becomes local_offline, and other exceptions
            // propagate.
            api.reactivateAccount("Bearer $token")
        } catch (e: HttpException) {
            return Result.failure(AuthFailure(errorCode(e.response()?.errorBody()?.string()), e.code(), e))
        } catch (e: IOException) {
            return Result.failure(AuthFailure("local_offline", cause = e))
        }
        // The kept tokens are dropped before the new session is stored.
        forgetDeletedAccount()
        storeSession(session)
        return Result.success(Unit)
    }

    /** Deletes the signed-in account at the control plane; the caller then revokes the session (AccountDeletionJob). */
    suspend fun deleteAccount(): Result<String> {
        val current = readSession() ?: return Result.failure(AuthFailure("not_signed_in"))
        val api = accountApi ?: return Result.failure(AuthFailure("local_offline"))
        val response = try {
            // Sent with the stored access token. Nothing is cleared here; success hands back the
            // account id for revokeOwnedSession.
            api.deleteAccount("Bearer ${current.accessToken}")
        } catch (e: IOException) {
            return Result.failure(AuthFailure("local_offline", cause = e))
        }
        if (!response.isSuccessful) {
            return Result.failure(AuthFailure(errorCode(response.errorBody()?.string()), response.code()))
        }
        return Result.success(current.id)
    }

    private fun forgetDeletedAccount() {
        // Removes all three deleted-account keys in one synchronous commit.
        secureStorage.prefs.edit().remove(DELETED_ACCOUNT_ID).remove(DELETED_ACCESS_TOKEN).remove(DELETED_REFRESH_TOKEN).commit()
    }

    // Where the deleted account's session is kept (in the secure preferences).
    private val DELETED_ACCOUNT_ID = "deleted_account_id"
    private val DELETED_ACCESS_TOKEN = "deleted_access_token"
    private val DELETED_REFRESH_TOKEN = "deleted_refresh_token"
    /**
     * These are instance properties initialized in declaration order, after the init block, so
     * nothing run during construction may read them. ACCESS_EXPIRES_AT holds epoch ms, and reads 0
     * when absent.
     */
    private val ACCESS_EXPIRES_AT = "access_expires_at"

    // The connection quality monitor's names for the snapshot calls
    /** The stored session now (ConnectionQualityMonitor starts a report only with one). */
    fun current(): Session? = currentSnapshot()

    /** Whether [session] is still the stored one (no sign-out, switch or refresh since). */
    fun isValid(session: Session): Boolean = isSnapshotCurrent(session)

    /**
     * The same check as isValid and isSnapshotCurrent, under another name.
     */
    fun isCurrent(session: Session): Boolean = isSnapshotCurrent(session)
}

/** A refused or failed auth call: the service's error code (e.g. `invalid_credentials`) and HTTP status. */
class AuthFailure(val code: String, val status: Int = 0, cause: Throwable? = null) : Exception(code, cause)

/** A refresh under way: the owner it refreshes and its answer, which the callers that join it await. */
class AuthCallback(val owner: Session2?, val completion: CompletableDeferred<Result<SupabaseAuthResponse>>)

/** A refresh's answer for [owner], handed to its later callers until [expiresAtNanos] ([System.nanoTime]). */
class CachedSession(val owner: Session2, val result: SupabaseAuthResponse, val expiresAtNanos: Long)
