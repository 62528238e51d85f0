package app.core

import com.jalsavik.aegissole.core.points.ClientPoints
import com.jalsavik.aegissole.core.points.PointsErrorBody
import com.jalsavik.aegissole.core.points.PointsRedeemRequest
import com.jalsavik.aegissole.core.points.PointsRedeemSuccess
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json
import retrofit2.Response
import timber.log.Timber

/**
 * Repository implementation that manages points state and coordinates auth interop.
 */
internal class PointsRepository(
    private val api: PointsApi,
    private val authManager: AuthManager,
    private val clock: Clock
) {
    private companion object {
        private val json = Json {
            ignoreUnknownKeys = true
            explicitNulls = false
        }

        private const val LOG_TAG = "Aegis.Points"
        private const val NOT_FOUND = 404
        private const val SERVICE_UNAVAILABLE = 503
        private const val TOO_MANY_REQUESTS = 429
        /**
         * Fifteen minutes in milliseconds.
         */
        private const val FETCH_STALENESS_MS = 900_000L

        private fun bearer(token: String): String = "Bearer $token"
    }

    /**
     * Elapsed-realtime of the last points fetch, used by [fetchPointsIfStale]. `0` means never
     * fetched. Written only under [fetchMutex]; `@Volatile` so the stale check reads a fresh value.
     */
    @Volatile private var lastFetchTimeMs: Long = 0L

    /** Idempotency key of a redeem that has not reached a terminal result yet. */
    @Volatile private var pendingRedeemKey: String? = null

    private val pointsState = MutableStateFlow(PointsState())
    val pointsFlow = pointsState.asStateFlow()
    private val redeemMutex = Mutex()
    private val fetchMutex = Mutex()

    /**
     * Monotonic invalidation counter for points state produced by fetch, seen and redeem. Every
     * state write captures-and-checks this version between suspension points, so a result produced
     * before an identity transition can never mutate the state of a fresh identity.
     */
    private val pointsStateVersion = AtomicLong()

    /** Result of a completed redeem request against live points state. */
    sealed interface RedeemResult {
        data class Success(val response: PointsRedeemSuccess) : RedeemResult
        data class Failure(val error: PointsError) : RedeemResult
    }

    /** Reports the points as seen for the current session; returns whether the server accepted it. */
    suspend fun markPointsSeen(): Boolean {
        // The version is captured before any network call, so a session change during the request
        // leaves the new identity's state untouched.
        val seenStateVersion = pointsStateVersion.get()
        val session = authManager.currentSnapshot() ?: return false
        var response = safeApiCall { api.markPointsSeen(bearer(session.accessToken), EmptyRequest) }
        // Exactly one retry with a renewed session is made, and a second 401 is reported as a
        // rejection.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val renewed = exchangeToken(session) ?: return false
            response = safeApiCall {
                api.markPointsSeen(bearer(renewed.accessToken), EmptyRequest)
            }
        }
        if (!response.isSuccessful) {
            Timber.tag(LOG_TAG).i("seen rejected status=%d", response.code())
            return false
        }
        // Only the seen flag is cleared, and when no points are loaded the copy keeps points null.
        if (pointsStateVersion.get() == seenStateVersion) {
            val current = pointsState.value
            pointsState.value = current.copy(points = current.points?.let { ClientPoints.copy(it, 0, false, 2 or 64) })
        }
        return true
    }

    /**
     * The network half of [fetchPoints], which contains any failure here other than cancellation.
     * Updates the loading/error flags while the captured state version is still current.
     */
    private suspend fun loadPoints(
        fetchStateVersion: Long,
    ): ClientPoints? {
        // Every write checks that the version captured at fetch start is still current.
        if (pointsStateVersion.get() == fetchStateVersion) {
            pointsState.value = pointsState.value.copy(
                loading = true,
                error = false
            )
        }

        // With no session, loading is cleared without setting the error flag.
        val session = authManager.currentSnapshot() ?: run {
            if (pointsStateVersion.get() == fetchStateVersion) {
                pointsState.value = pointsState.value.copy(loading = false)
            }
            return null
        }

        var response = safeApiCall { api.getPoints(bearer(session.accessToken)) }
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val renewed = exchangeToken(session)
            if (renewed == null) {
                if (pointsStateVersion.get() == fetchStateVersion) {
                    pointsState.value = pointsState.value.copy(loading = false, error = true)
                }
                return null
            }
            response = safeApiCall { api.getPoints(bearer(renewed.accessToken)) }
        }

        // 404 and 503 replace the whole state with a loaded Hidden state, dropping any earlier
        // points payload.
        if (response.code() == NOT_FOUND || response.code() == SERVICE_UNAVAILABLE) {
            // Both fail closed to Hidden; only another failure status is a loading error.
            if (pointsStateVersion.get() == fetchStateVersion) {
                pointsState.value = PointsState(
                    status = PointsStatus.Hidden,
                    loading = false,
                    loaded = true
                )
            }
            return null
        }

        if (!response.isSuccessful) {
            Timber.tag(LOG_TAG).i("fetch rejected status=%d", response.code())
            if (pointsStateVersion.get() == fetchStateVersion) {
                pointsState.value = pointsState.value.copy(loading = false, error = true)
            }
            return null
        }
        val updatedPoints = response.body()
        if (updatedPoints == null) {
            // A missing body is a loading error, unlike 404/503.
            if (pointsStateVersion.get() == fetchStateVersion) {
                pointsState.value = pointsState.value.copy(loading = false, error = true)
            }
            return null
        }

        // A disabled payload is still returned to the caller, although the state keeps no points.
        val feature = if (updatedPoints.enabled) {
            PointsStatus.Available
        } else {
            PointsStatus.Hidden
        }
        if (pointsStateVersion.get() == fetchStateVersion) {
            pointsState.value = PointsState(
                status = feature,
                // Keep the payload only for the enabled state.
                points = if (feature == PointsStatus.Available) updatedPoints else null,
                loading = false,
                loaded = true,
                error = false
            )
        }
        return updatedPoints
    }

    /**
     * Recovers a fresh session for the 401-retry paths. The session is returned only while it is
     * still the current snapshot; otherwise, and on any recovery failure, the result is `null` so
     * the one-retry rule applies.
     */
    private suspend fun exchangeToken(session: Session): Session? {
        // A recovered session that is no longer current is treated as a failure, so no request is
        // sent under a superseded identity.
        return when (val outcome = authManager.refresh(session)) {
            is RefreshResult.Success ->
                if (authManager.isSnapshotCurrent(outcome.session)) outcome.session else null
            is RefreshResult.Failure -> null
        }
    }

    /** Runs [loadPoints] under the fetch lock, containing any fetch failure. */
    private suspend fun fetchPoints(elapsedRealtime: Long): ClientPoints? = fetchMutex.withLock {
        val fetchStateVersion = pointsStateVersion.get()
        // The timestamp is recorded before the request, so a failed fetch also suppresses
        // [fetchPointsIfStale] for the whole staleness window.
        lastFetchTimeMs = elapsedRealtime
        val result = runCatching {
            loadPoints(fetchStateVersion)
        }
        result.exceptionOrNull()?.let { error ->
            if (error is CancellationException) throw error
            Timber.tag(LOG_TAG).w(error, "fetch failed")
            if (pointsStateVersion.get() == fetchStateVersion) {
                pointsState.value = pointsState.value.copy(loading = false, error = true)
            }
        }
        result.getOrNull()
    }

    suspend fun fetchPointsIfStale(): ClientPoints? {
        val elapsed = clock.elapsedRealtime()
        val lastFetch = lastFetchTimeMs
        // A fetch counts as fresh only when it is less than 15 minutes old (900_000 ms). A
        // negative difference, as after a clock reset, falls outside the range and forces a fetch,
        // and 0 always means never fetched.
        if (lastFetch != 0L && elapsed - lastFetch in 0L until FETCH_STALENESS_MS) {
            return null
        }
        return fetchPoints(elapsed)
    }

    suspend fun fetchPointsNow(): ClientPoints? {
        return fetchPoints(clock.elapsedRealtime())
    }

    suspend fun redeemPoints(idempotencyKey: String): RedeemResult = redeemMutex.withLock {
        val requestVersion = pointsStateVersion.get()
        // The key of an unfinished earlier redeem is reused, so a repeated action keeps one
        // idempotency key until it reaches a terminal result.
        val requestKey = pendingRedeemKey ?: idempotencyKey
        pendingRedeemKey = requestKey
        val result = redeemOnce(requestVersion, requestKey)
        when (result) {
            is RedeemResult.Success -> pendingRedeemKey = null
            is RedeemResult.Failure -> when (result.error) {
                // These errors are terminal, so the key is cleared and the next redeem uses the
                // caller's new key.
                PointsError.InvalidRequest,
                PointsError.InsufficientPoints,
                PointsError.PointsDisabled -> pendingRedeemKey = null
                // These failures keep the key for the next attempt.
                PointsError.RateLimited,
                PointsError.InternalError -> Unit
            }
        }
        result
    }

    private suspend fun redeemOnce(requestVersion: Long, idempotencyKey: String): RedeemResult {
        fun finishRedeem(
            response: Response<PointsRedeemSuccess>
        ): RedeemResult = if (response.isSuccessful) {
            // A successful status with no body is reported as InternalError, which keeps the
            // pending key for a retry.
            val redeemSuccess = response.body() ?: return@finishRedeem RedeemResult.Failure(
                PointsError.InternalError
            )
            // Local balance is updated only if no identity transition happened since the redeem
            // began, and only when points are loaded.
            if (pointsStateVersion.get() == requestVersion) {
                val state = pointsState.value
                val points = state.points
                pointsState.value = if (points != null) {
                    state.copy(
                        points = ClientPoints.copy(
                            points,
                            redeemSuccess.available,
                            redeemSuccess.available >= points.rules.redeemPoints,
                            128
                        )
                    )
                } else {
                    state
                }
            }
            RedeemResult.Success(redeemSuccess)
        } else {
            // An unreadable or non-JSON error body decodes to null and falls through to the status
            // mapping.
            val body = response.errorBody()?.string().orEmpty()
            val errorCode = runCatching {
                (json.decodeFromString(PointsErrorBody.`$serializer`.INSTANCE, body) as PointsErrorBody).error
            }.getOrNull()
            // A recognised error key in the body takes precedence, and the HTTP status is only the
            // fallback mapping.
            val mappedError = PointsError.ALL.firstOrNull { it.key == errorCode }
                ?: when (response.code()) {
                    HttpURLConnection.HTTP_BAD_REQUEST -> PointsError.InvalidRequest
                    HttpURLConnection.HTTP_CONFLICT -> PointsError.InsufficientPoints
                    HttpURLConnection.HTTP_UNAVAILABLE -> PointsError.PointsDisabled
                    TOO_MANY_REQUESTS -> PointsError.RateLimited
                    else -> PointsError.InternalError
                }
            RedeemResult.Failure(mappedError)
        }

        // A missing session maps to InternalError, so the pending key survives for the next
        // attempt.
        val session = authManager.currentSnapshot()
            ?: return RedeemResult.Failure(PointsError.InternalError)
        val request = PointsRedeemRequest(idempotencyKey)

        // Transport failures other than cancellation become InternalError rather than propagating.
        var response = runCatching {
            api.redeemPoints(bearer(session.accessToken), request)
        }.getOrElse { error ->
            if (error is CancellationException) throw error
            Timber.tag(LOG_TAG).w(error, "redeem transport failure")
            return RedeemResult.Failure(PointsError.InternalError)
        }

        // The same redeem request is retried once with a renewed session on 401.
        if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            val renewed = exchangeToken(session)
                ?: return RedeemResult.Failure(PointsError.InternalError)
            // Only one retry is made, and a second 401 goes to the error mapping like any other
            // status.
            response = runCatching {
                api.redeemPoints(bearer(renewed.accessToken), request)
            }.getOrElse { error ->
                if (error is CancellationException) throw error
                Timber.tag(LOG_TAG).w(error, "redeem retry transport failure")
                return RedeemResult.Failure(PointsError.InternalError)
            }
        }
        return finishRedeem(response)
    }
}
