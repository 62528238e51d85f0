/*
 * Tracks the signed-in owner's subscription entitlement and publishes it as StateFlows for
 * connection permission, display text and quota. A refresh captures owner, access token and
 * generation in a request, runs it through EntitlementRefresher, and fetchEntitlement calls the
 * control plane. The answer is applied under the lock only if that request is still current, and
 * is then saved as an offline snapshot. Network-type failures fall back to that snapshot after
 * owner, age, quota and end-date checks; a 401 triggers one token refresh and retry, a 403 clears
 * everything, and a 404 uses the older status endpoint. Owner changes, revocation and account
 * deletion bump the generation so that results still in flight are dropped.
 */
package app.core

import android.content.Context
import com.jalsavik.aegissole.core.network.EntitlementView
import com.jalsavik.aegissole.core.network.QuotaView
import com.jalsavik.aegissole.core.network.SubscriptionStatus
import com.jalsavik.aegissole.core.offline.OfflineEntitlementStore
import com.jalsavik.aegissole.core.offline.EntitlementSnapshot
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.time.Instant
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import retrofit2.HttpException

/**
 * EntitlementManager — manages entitlement state across the app.
 *
 * State mutations validate the request's owner and generation under the lock;
 * results that belong to a stale owner or generation are discarded.
 */
class EntitlementManager(
    context: Context,
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
    private val sessionOwner: SessionOwner,
    storeBillingGatewayFactory: StoreBillingGateway,
    private val entitlementCacheStore: OfflineEntitlementStore,
    private val lastServerTimeCapture: ServerTimeTracker,
    private val offlineClock: OfflineClock,
) {

    companion object {
        /**
         * The four store product ids: a basic and a pro tier, each monthly and yearly.
         */
        val PRODUCT_IDS = setOf(
            "com.jalsavik.aegissole.basic.monthly",
            "com.jalsavik.aegissole.basic.yearly",
            "com.jalsavik.aegissole.pro.monthly",
            "com.jalsavik.aegissole.pro.yearly",
        )
        /**
         * Delays for the verify loop started by refresh. Retries run about 3 s, 13 s and 43 s
         * after the first failure, and the loop ends after the third.
         */
        val BACKOFF_MILLIS = longArrayOf(3_000L, 10_000L, 30_000L)
    }

    // ─── State ───────────────────────────────────────────────────

    private val _entitlementState = MutableStateFlow<EntitlementState>(EntitlementState.Loading)
    /**
     * Starts as Loading. resetState and clearStateFor replace it with None (or Expired), and only
     * a fetch, a legacy status call or an accepted snapshot sets a real tier.
     */
    val entitlementState: StateFlow<EntitlementState> = _entitlementState.asStateFlow()

    /**
     * Filled only from a full entitlement answer or a snapshot; the legacy status path leaves it
     * null.
     */
    private val _displayInfo = MutableStateFlow<QuotaDisplay?>(null)
    val displayInfo: StateFlow<QuotaDisplay?> = _displayInfo.asStateFlow()

    /**
     * Null both when nothing is known and when the answer carries no quota; the debug log of a
     * fresh answer prints a null quota as unlimited.
     */
    private val _quotaInfo = MutableStateFlow<QuotaView?>(null)
    val quotaInfo: StateFlow<QuotaView?> = _quotaInfo.asStateFlow()

    /**
     * Private, and only ever reset to Idle by cancelFetchJob.
     */
    private val _purchaseState = MutableStateFlow<PurchaseState>(PurchaseState.Idle)

    /** The store's billing (the unpaid stand-in: purchases happen on the web checkout); restore asks it. */
    val storeBillingGateway: StoreBillingGateway = storeBillingGatewayFactory

    /**
     * Backs isEntitled. It stays false until a fresh answer, a legacy allowed flag or an accepted
     * snapshot sets it, and every reset puts it back to false.
     */
    private val _connectionAllowed = MutableStateFlow(false)
    val connectionAllowed: StateFlow<Boolean> = _connectionAllowed.asStateFlow()

    // True while the entitlement is served from the offline cache
    private val _entitlementRecovered = MutableStateFlow(false)
    /**
     * Only useCachedEntitlement sets it to true; fresh and legacy answers clear it.
     */
    val entitlementRecovered: StateFlow<Boolean> = _entitlementRecovered.asStateFlow()

    /**
     * Age in seconds of the snapshot in use; null whenever state came from the server or was
     * cleared.
     */
    private val _cacheAgeSeconds = MutableStateFlow<Long?>(null)

    /**
     * SupervisorJob keeps one failed child, such as the verify loop or a cancel call, from
     * cancelling the others; work runs on the IO dispatcher.
     */
    private val managerScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // ─── Owner/Generation ────────────────────────────────────────

    private var currentOwner: Session? = null
    /**
     * Owner whose state was confirmed by a fresh answer, a legacy answer or an accepted snapshot.
     * getEntitlementFor answers only when it equals currentOwner, and resetState clears it.
     */
    private var confirmedOwner: Session? = null
    /**
     * Owner blocked by invalidateOwner. Requests for it are refused until syncAndRefresh sees a
     * different owner signed in.
     */
    private var revokedOwner: Session? = null
    /**
     * Bumped under the lock on each owner change, invalidation and account deletion; a request
     * carrying an older value is never applied.
     */
    private var generation: Long = 0
    /**
     * The job fields are cancelled under synchronized(this), while owner and published state are
     * guarded by lock.
     */
    private var refreshJob: Job? = null
    private var fetchJob: Job? = null
    private var retryJob: Job? = null
    /**
     * The single backoff retry loop. refresh starts a new one only when none is active, and
     * resetState cancels it.
     */
    @Volatile
    private var verifyJob: Job? = null

    /**
     * Every refresh runs doRefreshEntitlement through this refresher; cancelInFlight is how owner
     * changes stop work already under way.
     */
    private val entitlementRefresher: EntitlementRefresher = EntitlementRefresher(managerScope, ::doRefreshEntitlement)

    /**
     * Incremented on every state write. StateFlow skips equal values, so collectors still see a
     * change when the new values equal the old ones.
     */
    private val _cacheRevision = MutableStateFlow(0L)
    val cacheRevision: StateFlow<Long> = _cacheRevision.asStateFlow()

    /**
     * Freshness bucket of the last logged cache use. A use_cache event is logged only when it
     * changes, and every non-cache apply resets it to null so the next cache use logs again.
     */
    @Volatile
    private var lastSource: String? = null
    /**
     * Guards owner, generation, excludedUserId and all published state; isCurrent and
     * clearStateFor expect it to be held.
     */
    private val lock = Any()
    @Volatile
    private var refreshPending = false
    /**
     * Id of the account most recently deleted; owner syncs and requests for it are refused. Only
     * one id is kept, so a later deletion replaces it.
     */
    private var excludedUserId: String? = null

    // ─── Owner Management ────────────────────────────────────────

    suspend fun syncAndRefresh() {
        // When signed out, nothing changes and no refresh runs.
        val newOwner = sessionOwner.currentOwnerId() ?: return
        val ownerChanged = synchronized(lock) {
            // An excluded or revoked owner is not adopted. buildFetchRequest below also returns
            // null for it, so no fetch runs.
            if (excludedUserId == newOwner.id || revokedOwner == newOwner) return@synchronized false
            val revoked = revokedOwner
            // A different owner signing in lifts the revocation of the previous one.
            if (revoked != null && revoked != newOwner) {
                revokedOwner = null
            }
            // Example: owner A is current at generation 4 and B signs in, so currentOwner becomes
            // B, generation becomes 5 and state is reset; any request stamped 4 is then dropped.
            if (currentOwner != newOwner) {
                currentOwner = newOwner
                generation++
                resetState()
                true
            } else {
                false
            }
        }
        // Cancellation runs after the lock is released, and only an owner change cancels work
        // already running.
        if (ownerChanged) {
            refreshJob?.cancel()
            entitlementRefresher.cancelInFlight()
        }
        // A missing or blank token, or an excluded or revoked owner, ends the sync without a
        // fetch.
        val request = buildFetchRequest() ?: return
        // Acquires and releases the instance monitor before refreshing
        synchronized(this) { }
        // refresh checks again that the request is current before running it.
        refresh(request)
    }

    fun onAccountDeleted(userId: String) {
        val changed = synchronized(lock) {
            // A repeat call for the same id does nothing.
            if (excludedUserId == userId) return@synchronized false
            excludedUserId = userId
            // Unlike invalidateOwner, no owner is marked revoked. The id itself is excluded, which
            // blocks any session carrying it.
            currentOwner = null
            generation++
            resetState()
            true
        }
        if (!changed) return
        // Jobs are cancelled outside the lock, then the stored snapshot is wiped so the deleted
        // account's entitlement cannot be recovered offline.
        refreshJob?.cancel(); refreshJob = null
        cancelRefreshRecursively()
        synchronized(lock) {
            clearCache("account_deleted")
        }
        // The refresher's in-flight work is cancelled in a coroutine, so this returns before that
        // finishes.
        managerScope.launch {
            entitlementRefresher.cancelInFlight()
        }
    }

    /**
     * Removes the snapshot and the highest-seen wall time with a synchronous commit, so the next
     * useCachedEntitlement finds no cache and the wall-time floor restarts at 0.
     */
    fun clearCache(reason: String) {
        entitlementCacheStore.prefs.edit()
            .remove("aegis.offline.entitlement.v1")
            .remove("aegis.offline.entitlement.maxObservedWall")
            .commit()
        debugLogOfflineEvent("kind" to "entitlement", "event" to "clear", "reason" to reason)
    }

    /**
     * Puts every published value back to the signed-out form and cancels the verify loop. Unlike
     * clearStateFor, it checks no request and also drops confirmedOwner; callers in this class
     * invoke it while holding lock.
     */
    fun resetState() {
        verifyJob?.cancel(); verifyJob = null
        confirmedOwner = null
        _entitlementState.value = EntitlementState.None
        _displayInfo.value = null
        _quotaInfo.value = null
        _connectionAllowed.value = false
        _entitlementRecovered.value = false
        _cacheAgeSeconds.value = null
        lastSource = null
        _cacheRevision.value++
    }

    /**
     * Returns null unless owner is both current and confirmed, so callers never read state left
     * over from before a switch. clearStateFor keeps confirmedOwner, so after a 403 this returns
     * the cleared None rather than null.
     */
    fun getEntitlementFor(owner: Session): EntitlementState? {
        synchronized(lock) {
            if (currentOwner != owner || confirmedOwner != owner) return null
            return _entitlementState.value
        }
    }

    /**
     * With null, it always clears the current owner. With an owner, it acts only if that owner is
     * the manager's current owner or the session's. Example: a call for stale A while B is current
     * in both places changes nothing.
     */
    fun invalidateOwner(owner: Session?) {
        val changed = synchronized(lock) {
            if (owner != null && currentOwner != owner && sessionOwner.currentOwnerId() != owner) {
                false
            } else {
                if (owner != null) {
                    // Stays revoked until syncAndRefresh sees a different owner.
                    revokedOwner = owner
                }
                currentOwner = null
                generation++
                resetState()
                true
            }
        }
        if (!changed) return
        // Same teardown as onAccountDeleted, but the stored snapshot is kept.
        refreshJob?.cancel(); refreshJob = null
        cancelRefreshRecursively()
        managerScope.launch {
            entitlementRefresher.cancelInFlight()
        }
    }

    // ─── Build request ───────────────────────────────────────────

    private fun buildFetchRequest(): EntitlementRefreshRequest? {
        // A blank token counts as missing. Owner and token are read before the lock, and
        // generation under it; the three together identify the request.
        val owner = sessionOwner.currentOwnerId() ?: return null
        val token = authManager.api.token()?.ifBlank { null } ?: return null
        synchronized(lock) {
            if (excludedUserId == owner.id || revokedOwner == owner) return null
            return EntitlementRefreshRequest(owner, token, generation)
        }
    }

    // ─── Cancellation ────────────────────────────────────────────

    fun cancelRefreshRecursively() {
        // Java monitors are reentrant, so cancelFetchJob can take this monitor again from inside
        // this block.
        synchronized(this) {
            refreshJob?.cancel()
            verifyJob?.cancel()
            refreshJob = null
            cancelFetchJob()
        }
    }

    private fun cancelFetchJob() {
        synchronized(this) {
            fetchJob?.cancel()
            fetchJob = null
            retryJob?.cancel()
            retryJob = null
            // Every cancel path also returns the purchase state to Idle.
            _purchaseState.value = PurchaseState.Idle
        }
    }

    // ─── Endpoint ────────────────────────────────────────────────

    private fun isCurrentLocked(request: EntitlementRefreshRequest): Boolean {
        synchronized(lock) {
            return isCurrent(request)
        }
    }

    /**
     * The caller must hold lock. A request stays current only while its owner is not revoked, the
     * generation is unchanged, and the session still reports the same owner and exactly the same
     * token. A token refresh makes every older request stale, which is why refreshTokenAndRetry
     * builds a new one.
     */
    private fun isCurrent(request: EntitlementRefreshRequest): Boolean {
        if (revokedOwner == request.owner) return false
        if (request.generation != generation) return false
        val owner = sessionOwner.currentOwnerId()
        val token = authManager.api.token()
        return owner == request.owner && token == request.token
    }

    suspend fun refreshIfNeeded(): Boolean {
        val request = buildFetchRequest()
        if (request == null) {
            // Whenever no request can be built (signed out, blank token, excluded or revoked
            // owner), the current owner is dropped and state is cleared without revoking anyone.
            invalidateOwner(null)
            return false
        }
        return refresh(request)
    }

    private suspend fun refresh(request: EntitlementRefreshRequest): Boolean {
        // Returns the first attempt's result; background retries do not change it.
        if (!isCurrentLocked(request)) return false
        val refreshed = entitlementRefresher.execute(request)
        if (!refreshed) {
            synchronized(lock) {
                // The loop starts only while the owner has nothing confirmed. Once a fresh answer
                // or snapshot has confirmed state, failures do not retry, and an active loop is
                // reused rather than doubled.
                if (isSnapshotCurrent(request)) {
                    val job = verifyJob
                    if (job == null || !job.isActive) {
                        verifyJob = managerScope.launch {
                            for (delayMillis in BACKOFF_MILLIS) {
                                delay(delayMillis)
                                // The loop stops once the request has gone stale or a retry
                                // succeeds; after three failed retries it ends.
                                if (!isCurrentLocked(request) || entitlementRefresher.execute(request)) break
                            }
                        }
                    }
                }
            }
        }
        return refreshed
    }

    private suspend fun doRefreshEntitlement(request: EntitlementRefreshRequest): Boolean {
        // Token refresh is allowed on the first attempt only; the retry after a refresh passes
        // false.
        return fetchEntitlement(request, true)
    }

    // ─── Refresh and verify ──────────────────────────────────────

    private suspend fun fetchEntitlement(request: EntitlementRefreshRequest, allowTokenRefresh: Boolean): Boolean {
        // Returns true only when a fresh answer was applied, or when a snapshot or legacy answer
        // was accepted.
        if (!isCurrentLocked(request)) return false
        val token = request.token

        // An HttpException is kept as a value and handled after the try; every other exception
        // returns straight away.
        val httpError = try {
            val response = api.entitlement("Bearer $token")
            // Read before applying because applyFreshState resets it; the log then shows whether
            // this answer ended offline recovery.
            val recovered = _entitlementRecovered.value
            val rk = toEntitlementState(response)
            val display = response.display
            val info = QuotaDisplay(
                display.tierKey,
                display.statusKey,
                display.timeRemaining.unit,
                display.timeRemaining.value,
                display.timeRemaining.warning,
                display.primaryCtaKey,
                display.warnings.toSet(),
            )
            // A stale request returns false with nothing logged and nothing persisted.
            if (!applyFreshState(request, rk, info, response.quota, response.canConnect, response)) {
                return false
            }
            debugLogOfflineEvent(
                "kind" to "entitlement",
                "event" to "refresh_ok",
                "recovered" to (if (recovered) 1 else 0),
                "can_connect" to (if (response.canConnect) 1 else 0),
            )
            val quota = response.quota
            Logs.log.debug(
                "entitlement: canConnect=%s tier=%s status=%s quota=%s",
                response.canConnect,
                response.tier,
                response.status,
                quota?.let { "${it.usedBytes}/${it.limitBytes}" } ?: "unlimited",
            )
            return true
        } catch (e: HttpException) {
            e
        } catch (e: SocketTimeoutException) {
            // The four specific types are all IOException subtypes, so they must precede the
            // IOException catch or every failure would be labelled offline.
            return useCachedEntitlement(request, "timeout")
        } catch (e: UnknownHostException) {
            return useCachedEntitlement(request, "dns")
        } catch (e: ConnectException) {
            return useCachedEntitlement(request, "connect")
        } catch (e: SSLException) {
            return useCachedEntitlement(request, "tls")
        } catch (e: IOException) {
            return useCachedEntitlement(request, "offline")
        } catch (e: Exception) {
            // Any other error is logged and leaves state unchanged, with no cache fallback.
            Logs.log.error(e, "entitlement fetch failed")
            return false
        }

        return when (val code = httpError.code()) {
            // A 401 refreshes the token and retries once. The retry passes false, so a second 401
            // clears cache and state instead of looping.
            401 -> if (allowTokenRefresh) {
                refreshTokenAndRetry(request)
            } else {
                Logs.log.error(httpError, "entitlement fetch failed")
                // Cache and state are cleared only if the request is still current.
                synchronized(lock) {
                    if (isCurrent(request)) {
                        clearCache("auth_rejected_401")
                        clearStateFor(request, "auth_rejected_401")
                    }
                }
                false
            }
            // Rate limiting and server errors are handled like network failures, so the cached
            // snapshot may be used.
            429, 500, 502, 503, 504 -> useCachedEntitlement(request, if (code == 429) "http_429" else "http_5xx")
            // A 403 wipes both the stored snapshot and the state, so offline recovery cannot bring
            // a rejected session back.
            403 -> {
                Logs.log.error(httpError, "entitlement fetch failed")
                synchronized(lock) {
                    if (isCurrent(request)) {
                        clearCache("auth_rejected_403")
                        clearStateFor(request, "auth_rejected_403")
                    }
                }
                false
            }
            // A 404 switches to the older status endpoint.
            404 -> legacyFetch(request)
            else -> {
                // Other codes are logged and leave state as it was.
                Logs.log.error(httpError, "entitlement fetch failed")
                false
            }
        }
    }

    private suspend fun refreshTokenAndRetry(request: EntitlementRefreshRequest): Boolean {
        // Refreshes only if the stored access token is still the one this request used. If it
        // differs, a refresh has already happened elsewhere and this returns false instead of
        // refreshing again.
        val tokens = authManager.currentTokens() ?: return false
        if (tokens.accessToken != request.token) return false
        when (val result = authManager.refreshTokens(tokens)) {
            is TokenRefreshResult.Success -> {
                if (!authManager.storeTokens(result.tokens)) return false
                // Rebuilt so the retry carries the new token; the retry is dropped if a different
                // owner is now signed in.
                val next = buildFetchRequest() ?: return false
                if (next.owner != request.owner) return false
                return fetchEntitlement(next, false)
            }
            is TokenRefreshResult.Failure -> {
                val error = result.error
                // The first HttpException in the cause chain decides: 429 gives http_429, and 500,
                // 502, 503 or 504 give http_5xx. Other codes give no reason.
                val httpCode = generateSequence(error) { it.cause }
                    .filterIsInstance<HttpException>()
                    .firstOrNull()
                    ?.code()
                val reason = if (httpCode != null) {
                    when (httpCode) {
                        429 -> "http_429"
                        500, 502, 503, 504 -> "http_5xx"
                        else -> null
                    }
                } else {
                    // Without an HTTP error, the first network-type cause names the reason,
                    // otherwise any top-level IOException gives offline. Example: an IOException
                    // wrapping an UnknownHostException gives dns.
                    generateSequence(error) { it.cause }.firstNotNullOfOrNull { cause ->
                        when (cause) {
                            is SocketTimeoutException -> "timeout"
                            is UnknownHostException -> "dns"
                            is ConnectException -> "connect"
                            is SSLException -> "tls"
                            else -> null
                        }
                    } ?: (if (error is IOException) "offline" else null)
                }
                if (reason != null) {
                    // The detail marks this fallback in the rejection log as coming from a failed
                    // token refresh.
                    return useCachedEntitlement(request, reason, "token_refresh_failed")
                }
                val rejectedCode = generateSequence(error) { it.cause }
                    .filterIsInstance<HttpException>()
                    .firstOrNull()
                    ?.code()
                // A 400, 401 or 403 from the refresh call wipes the cache, unless a different
                // owner is now signed in or tracked.
                if (rejectedCode == 400 || rejectedCode == 401 || rejectedCode == 403) {
                    synchronized(lock) {
                        val current = sessionOwner.currentOwnerId()
                        if (current != null && current != request.owner) return@synchronized
                        val owner = currentOwner
                        if (owner != null && owner != request.owner) return@synchronized
                        clearCache("auth_refresh_rejected")
                        // A still-current request is cleared through clearStateFor; if it went
                        // stale with the same owner, everything is reset instead.
                        if (isCurrent(request)) {
                            clearStateFor(request, "auth_refresh_rejected")
                        } else {
                            resetState()
                        }
                    }
                } else {
                    // Other refresh failures are only logged, and state is left untouched.
                    Logs.log.warn(error, "entitlement token refresh failed")
                }
                return false
            }
        }
    }

    // ─── Legacy fallback ─────────────────────────────────────────

    private suspend fun legacyFetch(request: EntitlementRefreshRequest): Boolean {
        // Reached only after a 404. Any exception, including network ones, returns false with no
        // cache fallback.
        if (!isCurrentLocked(request)) return false
        try {
            val statusResult = api.status("Bearer ${request.token}")

            val rk = statusToEntitlementState(statusResult)
            if (!applyLegacyState(request, rk, statusResult.allowed)) {
                return false
            }
            Logs.log.debug("legacy entitlement: %s (tier=%s)", _entitlementState.value, statusResult.tier)
            return true
        } catch (e: Exception) {
            Logs.log.error(e, "legacy entitlement fetch failed")
            return false
        }
    }

    // ─── Offline cache ───────────────────────────────────────────

    fun useCachedEntitlement(request: EntitlementRefreshRequest, reason: String, detail: String? = null): Boolean {
        // The detail field appears in the log only when one was given.
        if (detail != null) {
            debugLogOfflineRejection(
                "kind" to "entitlement",
                "event" to "cp_unreachable",
                "reason" to reason,
                "detail" to detail,
            )
        } else {
            debugLogOfflineRejection("kind" to "entitlement", "event" to "cp_unreachable", "reason" to reason)
        }
        val store = entitlementCacheStore
        val prefs = store.prefs
        // A decode failure removes the stored entry. A snapshot whose schema is not 1 is ignored
        // but kept, and CancellationException is rethrown so cancellation still propagates.
        val encoded = prefs.getString("aegis.offline.entitlement.v1", null)
        val snapshot: EntitlementSnapshot? = if (encoded != null) {
            try {
                store.json.decodeFromString(EntitlementSnapshot.serializer(), encoded).takeIf { it.schema == 1 }
            } catch (e: Throwable) {
                if (e is CancellationException) throw e
                prefs.edit().remove("aegis.offline.entitlement.v1").apply()
                null
            }
        } else {
            null
        }

        // Becomes true only once the snapshot is applied under the lock for a current request.
        var used = false
        // With no cache, false is returned and state is not touched.
        if (snapshot == null) {
            debugLogOfflineRejection(
                "kind" to "entitlement",
                "event" to "reject_cache",
                "reason" to "no_cache",
                "age_s" to 0,
            )
            return used
        }

        val now = offlineClock.nowSeconds()
        val wallPrefs = entitlementCacheStore.prefs
        // The highest wall time ever seen only moves forward. It is passed to VpnRepositoryImpl.age
        // together with the current time.
        val previousMax = wallPrefs.getLong("aegis.offline.entitlement.maxObservedWall", 0L)
        // Example: with 1,000 stored and now at 900 (clock moved back), maxObserved stays 1,000
        // and nothing is written; with now at 1,200, 1,200 is committed.
        val maxObserved = maxOf(previousMax, now)
        if (maxObserved != previousMax) {
            wallPrefs.edit().putLong("aegis.offline.entitlement.maxObservedWall", maxObserved).commit()
        }

        val cacheOwnerId = snapshot.ownerId
        val entitlement = snapshot.entitlement
        // A snapshot saved for another owner is rejected as HARD with age 0.
        val decision = if (request.owner.id != cacheOwnerId) {
            CacheDecision(false, AgeState.HARD, 0L, "owner_mismatch")
        } else {
            // The spans 86,400 and 604,800 seconds (one and seven days) go in along with save
            // time, server time, now and the maximum; only a HARD result is rejected here.
            val freshness = VpnRepositoryImpl.age(snapshot.savedAtWall, snapshot.lastServerTime, now, maxObserved, 86_400L, 604_800L)
            if (freshness.state == AgeState.HARD) {
                CacheDecision(false, AgeState.HARD, freshness.ageSeconds, freshness.rejectReason)
            } else {
                val quota = entitlement.quota
                if (quota != null && quota.exceeded) {
                    CacheDecision(false, freshness.state, freshness.ageSeconds, "quota_exceeded")
                } else if (!entitlement.canConnect) {
                    // A snapshot that says no connection has no reason, so it is logged and
                    // cleared as not_usable.
                    CacheDecision(false, freshness.state, freshness.ageSeconds, null)
                } else {
                    // Grace end takes precedence over the regular expiry
                    val endAt = entitlement.graceUntil?.takeUnless { it.isBlank() }
                        ?: entitlement.expiresAt?.takeUnless { it.isBlank() }
                    // An end time that does not parse becomes null and does not block use.
                    val endEpoch = endAt?.let {
                        try {
                            Instant.parse(it).epochSecond
                        } catch (e: Throwable) {
                            null
                        }
                    }
                    // An end at or before now rejects the snapshot: an end equal to now counts as
                    // ended, and clearStateFor then publishes Expired.
                    if (endEpoch != null && endEpoch <= now) {
                        CacheDecision(false, freshness.state, freshness.ageSeconds, "subscription_ended")
                    } else {
                        CacheDecision(true, freshness.state, freshness.ageSeconds, null)
                    }
                }
            }
        }

        // Every rejection, including owner mismatch, clears state for a current request;
        // subscription_ended gives Expired and any other reason gives None.
        if (!decision.usable) {
            debugLogOfflineRejection(
                "kind" to "entitlement",
                "event" to "reject_cache",
                "reason" to (decision.reason ?: "not_usable"),
                "age_s" to decision.ageSeconds,
            )
            synchronized(lock) {
                clearStateFor(request, decision.reason ?: "not_usable")
            }
        } else {
            val ageSeconds = decision.ageSeconds
            synchronized(lock) {
                // Applied only for a current request. Setting confirmedOwner lets
                // getEntitlementFor answer and keeps refresh from starting the retry loop.
                if (isCurrent(request)) {
                    _entitlementState.value = toEntitlementState(snapshot.entitlement)
                    val display = snapshot.display
                    _displayInfo.value = QuotaDisplay(
                        display.tierKey,
                        display.statusKey,
                        display.timeRemaining.unit,
                        display.timeRemaining.value,
                        display.timeRemaining.warning,
                        display.primaryCtaKey,
                        display.warnings.toSet(),
                    )
                    _quotaInfo.value = snapshot.quota
                    // Connection permission comes from the snapshot's own canConnect flag, while
                    // the state comes from snapshot.entitlement.
                    _connectionAllowed.value = snapshot.canConnect
                    _entitlementRecovered.value = true
                    _cacheAgeSeconds.value = ageSeconds
                    confirmedOwner = request.owner
                    _cacheRevision.value++
                    used = true
                }
            }
            if (used) {
                // Example: two fresh uses in a row log once, and a following soft use logs again.
                val state = when (decision.freshness) {
                    AgeState.FRESH -> "fresh"
                    AgeState.SOFT -> "soft"
                    AgeState.HARD -> "hard"
                }
                val unchanged = lastSource == state
                lastSource = state
                if (!unchanged) {
                    debugLogOfflineEvent(
                        "kind" to "entitlement",
                        "event" to "use_cache",
                        "state" to state,
                        "age_s" to decision.ageSeconds,
                        "can_connect" to (if (snapshot.canConnect) 1 else 0),
                    )
                }
            }
        }
        return used
    }

    // ─── Apply state ─────────────────────────────────────────────

    private fun clearStateFor(request: EntitlementRefreshRequest, reason: String) {
        // The caller must hold lock, and a stale request is ignored. Only subscription_ended
        // yields Expired. Unlike resetState, it leaves confirmedOwner set.
        if (!isCurrent(request)) return
        _entitlementState.value = if (reason == "subscription_ended") EntitlementState.Expired else EntitlementState.None
        _displayInfo.value = null
        _quotaInfo.value = null
        _connectionAllowed.value = false
        _entitlementRecovered.value = false
        _cacheAgeSeconds.value = null
        lastSource = null
        _cacheRevision.value++
    }

    /**
     * Display and quota are cleared because the status answer carries neither; the owner becomes
     * confirmed.
     */
    private fun applyLegacyState(request: EntitlementRefreshRequest, rk: EntitlementState, connectable: Boolean): Boolean {
        synchronized(lock) {
            if (!isCurrent(request)) return false
            _entitlementState.value = rk
            _displayInfo.value = null
            _quotaInfo.value = null
            _connectionAllowed.value = connectable
            _entitlementRecovered.value = false
            _cacheAgeSeconds.value = null
            lastSource = null
            confirmedOwner = request.owner
            _cacheRevision.value++
            return true
        }
    }

    /**
     * Publishing and persisting happen under one hold of the lock, so an owner change cannot come
     * between them. The result is whatever persistSnapshot returns.
     */
    private fun applyFreshState(request: EntitlementRefreshRequest, rk: EntitlementState, display: QuotaDisplay?, quota: QuotaView?, connectable: Boolean, response: EntitlementView): Boolean {
        synchronized(lock) {
            if (!isCurrent(request)) return false
            _entitlementState.value = rk
            _displayInfo.value = display
            _quotaInfo.value = quota
            _connectionAllowed.value = connectable
            _entitlementRecovered.value = false
            _cacheAgeSeconds.value = null
            lastSource = null
            confirmedOwner = request.owner
            _cacheRevision.value++
            return persistSnapshot(request, response)
        }
    }

    private fun persistSnapshot(request: EntitlementRefreshRequest, response: EntitlementView): Boolean {
        if (!isCurrent(request)) return false
        val persistNow = offlineClock.nowSeconds()
        // The pending header time is read and cleared, so one server time seeds only one snapshot;
        // without one, the local time is used.
        val authoritativeSeed = lastServerTimeCapture.pendingHeaderUnix
        lastServerTimeCapture.pendingHeaderUnix = null
        val persistServerTime = authoritativeSeed ?: persistNow

        val snapshot = EntitlementSnapshot(
            request.owner.id,
            persistNow,
            persistServerTime,
            response,
            response.display,
            response.quota,
            response.canConnect,
        )

        val store = entitlementCacheStore
        // If encoding fails, nothing is written, yet the method still returns true because state
        // was already applied.
        val encoded = try {
            store.json.encodeToString(EntitlementSnapshot.serializer(), snapshot)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            null
        }

        if (encoded != null) {
            val prefs = store.prefs
            val previousMax = prefs.getLong("aegis.offline.entitlement.maxObservedWall", 0L)
            // Example: with 1,000 stored, now at 990 and server time 1,010, the stored maximum
            // becomes 1,010; it is written in the same commit as the snapshot.
            val newMax = maxOf(previousMax, persistNow, persistServerTime)
            prefs.edit()
                .putString("aegis.offline.entitlement.v1", encoded)
                .putLong("aegis.offline.entitlement.maxObservedWall", newMax)
                .commit()
        }

        debugLogOfflineEvent(
            "kind" to "entitlement",
            "event" to "persist",
            "can_connect" to (if (response.canConnect) 1 else 0),
            "status" to response.status
        )
        return true
    }

    // ─── State helpers ───────────────────────────────────────────

    fun hasEntitlement(): Boolean {
        // Trial, Active, Cancelled and Grace count; Loading, None, Expired and Refunded do not.
        // Unlike getEntitlementFor, it reads the value without any owner check.
        val state = _entitlementState.value
        return state is EntitlementState.Trial ||
            state is EntitlementState.Active ||
            state is EntitlementState.Cancelled ||
            state is EntitlementState.Grace
    }

    /**
     * True only for the current, non-excluded, non-revoked owner at the same generation whose
     * state is not yet confirmed; refresh uses it to decide whether to start the retry loop.
     */
    private fun isSnapshotCurrent(request: EntitlementRefreshRequest): Boolean {
        return currentOwner == request.owner &&
            confirmedOwner != request.owner &&
            request.generation == generation &&
            excludedUserId != request.owner.id &&
            revokedOwner != request.owner
    }

    // ─── Connect gate ────────────────────────────────────────────

    /** Whether connecting is allowed: the control plane's can_connect, or that of an offline snapshot it accepted. */
    val isEntitled: StateFlow<Boolean> get() = connectionAllowed

    /**
     * Before a connect: the session is made fresh (a refused refresh token ends it), then the manager follows
     * the signed-in owner and refreshes its entitlement. True once state for that owner has been confirmed by an
     * answer or an accepted snapshot; false when signed out or nothing could be confirmed.
     */
    suspend fun refreshAuthentication(): Boolean {
        authManager.ensureFreshSession()
        // The owner is read after ensureFreshSession, so a session ended there returns false.
        val owner = sessionOwner.currentOwnerId() ?: return false
        syncAndRefresh()
        // Null here means the owner changed during the sync or nothing could be confirmed.
        return getEntitlementFor(owner) != null
    }

    // ─── State conversion ────────────────────────────────────────

    fun statusToEntitlementState(result: SubscriptionStatus): EntitlementState {
        // When not allowed, expired maps to Expired and any other status to None.
        if (!result.allowed) {
            if (result.status == "expired") return EntitlementState.Expired
            return EntitlementState.None
        }
        val expiresAt = result.expiresAt
        // Allowed statuses other than trialing and active map to None, and a missing expiry
        // becomes an empty string in Active.
        return when (result.status) {
            "trialing" -> {
                // Days are rounded down: 36 hours (129,600 s) gives 1. A past, missing or
                // unparsable expiry gives 0, and a parse failure is logged.
                val daysRemaining: Int = if (expiresAt != null) {
                    try {
                        val exp = java.time.Instant.parse(expiresAt)
                        val now = java.time.Instant.now()
                        val diffSeconds = java.time.Duration.between(now, exp).seconds
                        if (diffSeconds > 0) {
                            val days = (diffSeconds / 86_400L).toInt()
                            if (days >= 0) days else 0
                        } else 0
                    } catch (e: Throwable) {
                        Logs.log.warn(e, "computeDaysRemaining failed to parse expiresAt=%s", expiresAt)
                        0
                    }
                } else { 0 }
                EntitlementState.Trial(daysRemaining = daysRemaining, hoursRemaining = null, expiryHint = expiresAt)
            }
            "active" -> EntitlementState.Active(tier = result.tier, expiresAt = expiresAt ?: "")
            else -> EntitlementState.None
        }
    }

    /**
     * Trial time comes from the display: unit days sets days with null hours, unit hours sets 0
     * days with the hours, and any other unit gives 0 and null. Missing dates become empty strings
     * in Active, Grace and Cancelled.
     */
    private fun toEntitlementState(result: EntitlementView): EntitlementState {
        return when (result.status) {
            "trialing" -> {
                val daysRemaining = if (result.display.timeRemaining.unit == "days") result.display.timeRemaining.value else 0
                val hoursRemaining = if (result.display.timeRemaining.unit == "hours") result.display.timeRemaining.value else null
                EntitlementState.Trial(
                    daysRemaining = daysRemaining,
                    hoursRemaining = hoursRemaining,
                    expiryHint = result.expiresAt,
                )
            }
            "active" -> EntitlementState.Active(tier = result.tier, expiresAt = result.expiresAt ?: "")
            "grace" -> EntitlementState.Grace(tier = result.tier, graceEndAt = result.graceUntil ?: "")
            "cancelled" -> EntitlementState.Cancelled(tier = result.tier, accessUntil = result.expiresAt ?: "")
            "expired" -> EntitlementState.Expired
            "refunded" -> EntitlementState.Refunded
            else -> EntitlementState.None
        }
    }
}
