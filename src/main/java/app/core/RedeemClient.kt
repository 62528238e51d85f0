/*
 * Redeems a user-typed code against the control plane using the current session's bearer token.
 * Input is first reduced to at most 16 uppercase letters and digits. A 401 triggers one token
 * refresh and a single retry, while other HTTP errors map to error kinds from the server's error
 * body or status. Cancellation is rethrown and other exceptions become InternalError.
 */
package app.core

import com.jalsavik.aegissole.core.network.RedeemError
import com.jalsavik.aegissole.core.network.RedeemRequest
import com.jalsavik.aegissole.core.network.RedeemSuccess
import kotlinx.coroutines.CancellationException
import kotlinx.serialization.json.Json
import retrofit2.HttpException

class RedeemClient(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
) {
    suspend fun redeem(raw: String): RedeemResult {
        val normalized = normalizeCode(raw)
        // Cleanup already cut longer input to 16, so this rejects only short codes: 'ab-cd'
        // becomes 'ABCD', length 4, giving CodeInvalid without a network call.
        if (normalized.length != CODE_LENGTH) return RedeemResult.Failure(RedeemErrorKind.CodeInvalid)

        // A missing session maps to InternalError, not to an auth-specific kind.
        val snapshot = authManager.currentSnapshot() ?: return RedeemResult.Failure(RedeemErrorKind.InternalError)

        return try {
            RedeemResult.Success(api.redeemCode(bearer = "Bearer ${snapshot.accessToken}", body = RedeemRequest(normalized)))
        } catch (e: HttpException) {
            if (e.code() != HTTP_UNAUTHORIZED) return RedeemResult.Failure(mapError(e))
            retryRedeem(snapshot = snapshot, code = normalized)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logs.w(e, "redeem: transport failure")
            RedeemResult.Failure(RedeemErrorKind.InternalError)
        }
    }

    private suspend fun retryRedeem(
        snapshot: Session,
        code: String,
    ): RedeemResult =
        when (val recovered = authManager.refresh(snapshot)) {
            is RefreshResult.Failure -> RedeemResult.Failure(RedeemErrorKind.InternalError)
            is RefreshResult.Success -> {
                // A refreshed session that is no longer current is not used; the retry is
                // abandoned.
                if (!authManager.isSnapshotCurrent(recovered.session)) {
                    RedeemResult.Failure(RedeemErrorKind.InternalError)
                } else {
                    try {
                        RedeemResult.Success(
                            api.redeemCode(
                                bearer = "Bearer ${recovered.session.accessToken}",
                                body = RedeemRequest(code),
                            ),
                        )
                    } catch (e: HttpException) {
                        // There is no second refresh: a 401 on the retry is mapped like any other
                        // HTTP error.
                        RedeemResult.Failure(mapError(e))
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        Logs.w(e, "redeem: retry transport failure")
                        RedeemResult.Failure(RedeemErrorKind.InternalError)
                    }
                }
            }
        }

    companion object {
        const val CODE_LENGTH = 16

        /** The typed code as it is sent: DispatchTask kind 23, the redeem sheet's formatted code (PointsUi's canSubmit). */
        @JvmStatic
        fun format(raw: String): String = normalizeCode(raw)

        private const val HTTP_UNAUTHORIZED = 401

        /**
         * Keeps only ASCII letters and digits, stops after 16, and upper-cases by subtracting 32;
         * for example 'ab12-cd' becomes 'AB12CD'.
         */
        fun normalizeCode(raw: String): String =
            raw
                .asSequence()
                .filter { it in 'A'..'Z' || it in 'a'..'z' || it in '0'..'9' }
                .take(CODE_LENGTH)
                .joinToString("") { char ->
                    if (char in 'a'..'z') (char - 32).toString() else char.toString()
                }

        /**
         * An empty or undecodable error body leaves codeStr null, so no entry matches; then 429
         * maps to RateLimited and any other status to InternalError.
         */
        private fun mapError(e: HttpException): RedeemErrorKind {
            val codeStr =
                runCatching {
                    json
                        .decodeFromString(RedeemError.`$serializer`.INSTANCE, e.response()?.errorBody()?.string() ?: "").let { it as RedeemError }
                        .error
                }.getOrNull()

            return RedeemErrorKind.entries.firstOrNull { it.code == codeStr }
                ?: if (e.code() == 429) RedeemErrorKind.RateLimited else RedeemErrorKind.InternalError
        }

        private val json =
            Json {
                ignoreUnknownKeys = true
                isLenient = true
            }
    }
}
