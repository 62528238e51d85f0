/*
 * Keeps one account's announcements in a StateFlow, first from a cached envelope stored per
 * session and locale, then from the API. applyCachedEnvelope binds the repository to a (session,
 * locale) pair under stateLock and loads read records and any still-valid cached list.
 * fetchAndStore claims that binding, calls the API outside the lock, validates the body, stores a
 * new envelope and publishes it only if the binding is still current. refreshGuarded serializes
 * fetches with a Mutex, and joinInFlightRefresh lets concurrent restores await one shared fetch.
 * Owner changes during a fetch are caught by re-checks that route to clearIfCurrent,
 * markRefreshFailed or reset.
 */
package app.core

import android.os.SystemClock
import app.core.AnnouncementsUiState as State
import com.jalsavik.aegissole.core.announcements.AnnouncementListValidator
import com.jalsavik.aegissole.core.announcements.`AnnouncementReadStateStore$CacheEnvelope`
import com.jalsavik.aegissole.core.announcements.AnnouncementReadStore
import com.jalsavik.aegissole.core.announcements.ClientAnnouncement
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class AnnouncementRepository(
    internal val api: AnnouncementsApi,
    private val validator: AnnouncementListValidator,
    localeResolver: AppLocale,
    @JvmField internal val readStateStore: AnnouncementReadStore,
    private val sessionOwner: SessionOwner,
    private val secureStorage: SecureStorage,
    @JvmField internal val clock: Clock,
) {
    @JvmField
    internal val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()

    /** The announcements not read yet (Home's badge counts them). */
    val announcements: Flow<List<ClientAnnouncement>> = state
        .map { current -> current.announcements.filter { it.dedupeKey() !in current.readIds } }
        .distinctUntilChanged()

    /**
     * Loads the signed-in account's announcements for [locale]: the cached ones at once, then the
     * control plane's unless a refresh started within the last minute. Signed out, nothing loads.
     */
    suspend fun refresh(locale: String) {
        val session = sessionOwner.currentOwnerId() ?: return
        // Uses the owner's current session as the binding, so refreshIfStale rebinds first if the
        // session or locale changed since the last call.
        refreshIfStale(session, locale)
    }
    /**
     * Serializes fetchAndStore: throttled callers give up when it is held, while bypassing callers
     * wait for it.
     */
    private val refreshMutex = Mutex()
    /**
     * Guards cacheKey, cacheLocale, lastRefreshMillis and readIds; isCurrent also takes it, which
     * works while it is already held because JVM monitors are reentrant.
     */
    @JvmField internal val stateLock = Any()
    private val inFlightLock = Any()
    /**
     * Maps each (session, locale) pair to the one deferred fetch that concurrent restoreFromCache
     * callers share; the entry is removed when that fetch ends.
     */
    private val inFlightRequests = mutableMapOf<ResultKey, CompletableDeferred<Boolean>>()
    /**
     * The shared fetch runs in this scope, not the caller's, so cancelling the caller that started
     * it does not cancel the fetch that other waiters await.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * A null value means nothing is bound, and fetchAndStore then returns false without fetching.
     */
    @JvmField internal var cacheKey: Session? = null
    private var cacheLocale = ""
    /**
     * Wall-clock start of the last claimed fetch; 0 means none, which disables both throttle
     * checks.
     */
    private var lastRefreshMillis = 0L
    @JvmField internal var readIds = mutableMapOf<String, Long>()

    /**
     * Returns true only if the owner's id and generation match, binding succeeds, a forced fetch
     * (own or joined) succeeds, and the binding is still current afterwards. For example,
     * generation 3 passed while the owner is at 4 returns false before anything loads.
     */
    suspend fun restoreFromCache(accountId: String, generation: Long, locale: String): Boolean {
        val key = sessionOwner.currentOwnerId() ?: return false
        if (key.id != accountId || key.generation != generation) return false
        if (!applyCachedEnvelope(key, locale)) return false
        if (!joinInFlightRefresh(key, locale)) return false
        return isCurrent(key, locale)
    }

    /**
     * Returns without fetching when binding fails because the owner changed. The 60_000 passed on
     * makes fetchAndStore repeat this throttle check under the lock, since lastRefreshMillis can
     * change in between.
     */
    suspend fun refreshIfStale(session: Session, locale: String) {
        if (!applyCachedEnvelope(session, locale)) return
        // Skip the refresh when the last one started less than a minute ago.
        val throttled = synchronized(stateLock) {
            // A negative elapsed, from a clock set back, does not throttle. Example: last start
            // 1_000_000 and now 1_030_000 gives 30_000, inside 0 until 60_000, so no refresh; at
            // 1_070_000 the refresh runs.
            val elapsed = System.currentTimeMillis() - lastRefreshMillis
            lastRefreshMillis != 0L && elapsed in 0L until 60_000L
        }
        if (!throttled) refreshGuarded(session, locale, 60_000L, bypassThrottle = false)
    }

    /**
     * Returns false only when session is no longer the owner's; otherwise true, whether or not it
     * had to rebind.
     */
    fun applyCachedEnvelope(
        session: Session,
        locale: String,
    ): Boolean {
        synchronized(stateLock) {
            if (sessionOwner.currentOwnerId() != session) return false
            // Rebinding happens only on a change, so repeated calls for the same pair keep the
            // current list, read state and throttle.
            if (cacheKey != session || cacheLocale != locale) {
                cacheKey = session
                cacheLocale = locale
                val now = System.currentTimeMillis()
                readIds = readStateStore.loadReadRecords(now, session.id)
                val envelope = readStateStore.loadCacheEnvelope(session.generation, session.id, locale)
                    ?.let { cached ->
                        val age = now - cached.fetchedAtWallMs
                        // The envelope is kept only if saved 0 to 24 hours ago by wall clock and
                        // its server time passes isDateExpired; otherwise it is deleted. Example:
                        // saved 25 hours ago gives age 90_000_000, outside 0..86_400_000, so it is
                        // removed.
                        if (age in 0..86_400_000L && !isDateExpired(cached.fetchedAtServerEpochSec, now)) {
                            val current = OffsetDateTime.now(ZoneOffset.UTC)
                            // Drops items whose expiresAt is not after now; items with no
                            // expiresAt, or one that parses to null, are kept.
                            cached.announcements.filter { item ->
                                item.expiresAt
                                    ?.let { ClientAnnouncement.Companion.parseOffsetDateTime(it) }
                                    ?.isAfter(current) ?: true
                            }
                        } else {
                            readStateStore.removeCacheEnvelope(session.generation, session.id, locale)
                            null
                        }
                    }
                    .orEmpty()
                // loaded is true only when at least one cached item survives, so an empty cache
                // counts as not loaded.
                _state.value = State(envelope, readIds.keys.toSet(), loaded = envelope.isNotEmpty())
                // Cleared so the first refreshIfStale after rebinding is never throttled.
                lastRefreshMillis = 0L
            }
            return true
        }
    }

    fun isCurrent(session: Session, locale: String): Boolean = synchronized(stateLock) {
        cacheKey == session && cacheLocale == locale && sessionOwner.currentOwnerId() == session
    }

    /**
     * Does nothing if the binding has moved on. If the owner still matches, only the refreshing
     * flag and throttle are cleared so a later refresh can run; if the owner changed, everything
     * resets.
     */
    fun clearIfCurrent(session: Session, locale: String) {
        synchronized(stateLock) {
            if (cacheKey != session || cacheLocale != locale) return
            if (sessionOwner.currentOwnerId() == session) {
                lastRefreshMillis = 0L
                _state.value = _state.value.copy(refreshing = false)
            } else {
                reset()
            }
        }
    }

    /**
     * A null server time counts as not expired. Example: stored 1_000_000 seconds with now at
     * 1_050_000_000 ms gives skew 50_000, within 0..86_400, so kept; a stored time ahead of the
     * device clock gives a negative skew and counts as expired.
     */
    private fun isDateExpired(serverEpochSeconds: Long?, now: Long): Boolean {
        serverEpochSeconds ?: return false
        val serverNow = now / 1_000L
        val skew = serverNow - serverEpochSeconds
        return skew !in 0..86_400
    }

    /**
     * The first caller for a key creates the deferred and launches one fetch; later callers get
     * the same deferred, so all see the same result or exception. Because the entry is removed in
     * finally, a call after completion starts a new fetch.
     */
    suspend fun joinInFlightRefresh(session: Session, locale: String): Boolean {
        val key = ResultKey(session, locale)
        val created: CompletableDeferred<Boolean>?
        val result = synchronized(inFlightLock) {
            val existing = inFlightRequests[key]
            if (existing != null) {
                created = null
                existing
            } else {
                CompletableDeferred<Boolean>().also {
                    inFlightRequests[key] = it
                    created = it
                }
            }
        }
        if (created != null) {
            scope.launch {
                try {
                    // bypassThrottle waits for the mutex, and a null interval skips the interval
                    // check, so this fetch is never throttled.
                    created.complete(refreshGuarded(session, locale, null, bypassThrottle = true))
                } catch (cause: Throwable) {
                    created.completeExceptionally(cause)
                } finally {
                    synchronized(inFlightLock) { inFlightRequests.remove(key) }
                }
            }
        }
        return result.await()
    }

    /**
     * Data class equality lets equal session and locale pairs share one map entry.
     */
    private data class ResultKey(
        val session: Session,
        val locale: String,
    )

    /**
     * Stored read data is cleared even when this account is not the bound one; in-memory state
     * resets only when it is.
     */
    fun invalidateAnnouncements(accountId: String) {
        readStateStore.clearAccount(accountId)
        synchronized(stateLock) {
            if (cacheKey?.id == accountId) reset()
        }
    }

    /**
     * When not bypassing, returns false without fetching if another fetch holds the mutex;
     * otherwise returns fetchAndStore's result.
     */
    suspend fun refreshGuarded(
        session: Session?,
        locale: String?,
        minIntervalMillis: Long?,
        bypassThrottle: Boolean,
    ): Boolean {
        return if (bypassThrottle) {
            refreshMutex.withLock { fetchAndStore(session, locale, minIntervalMillis) }
        } else if (!refreshMutex.tryLock()) {
            return false
        } else {
            try {
                fetchAndStore(session, locale, minIntervalMillis)
            } finally {
                refreshMutex.unlock()
            }
        }
    }

    /**
     * Returns true only when a validated list was stored and published. A null session or locale
     * accepts whatever is currently bound.
     */
    suspend fun fetchAndStore(
        requestedSession: Session?,
        requestedLocale: String?,
        minIntervalMillis: Long?,
    ): Boolean {
        val token = secureStorage.accessToken
        if (token.isNullOrBlank()) {
            return false
        }
        // Claims the refresh for the cached session unless another one started within minIntervalMillis.
        val target = synchronized(stateLock) {
            val current = cacheKey
            if (current == null ||
                sessionOwner.currentOwnerId() != current ||
                (requestedSession != null && current != requestedSession) ||
                (requestedLocale != null && cacheLocale != requestedLocale)
            ) {
                return@synchronized null
            }
            val now = System.currentTimeMillis()
            val elapsed = now - lastRefreshMillis
            // Example: interval 60_000, last start 5_000 and now 50_000 gives elapsed 45_000, so
            // this claim is refused.
            if (minIntervalMillis != null && lastRefreshMillis != 0L && elapsed >= 0L && elapsed < minIntervalMillis) {
                return@synchronized null
            }
            // Recording the start before the network call makes overlapping refreshIfStale calls
            // see this fetch as recent.
            _state.value = _state.value.copy(refreshing = true, failed = false)
            lastRefreshMillis = now
            current to cacheLocale
        } ?: return false
        val (session, locale) = target
        val result = try {
            withContext(Dispatchers.IO) { api.fetchAnnouncements(token, locale) }
        } catch (cause: CancellationException) {
            clearIfCurrent(session, locale)
            throw cause
        } catch (cause: Exception) {
            Logs.logger.tag(TAG).info("refresh failed: %s", cause::class.java.simpleName)
            markRefreshFailed(session, locale)
            return false
        }
        try {
            // The owner or locale may have changed during the network call, so a stale result is
            // discarded.
            if (!isCurrent(session, locale)) {
                clearIfCurrent(session, locale)
                return false
            }
            if (!result.isSuccessful) {
                Logs.logger.tag(TAG).info("refresh rejected: status=%d", result.code())
                markRefreshFailed(session, locale)
                return false
            }
            val payload = result.body() ?: run {
                Logs.logger.tag(TAG).info("refresh rejected: empty_body")
                markRefreshFailed(session, locale)
                return false
            }
            val items = try {
                validator.validateAndFilter(payload, locale, OffsetDateTime.now(ZoneOffset.UTC))
            } catch (cause: RemoteValidationException) {
                Logs.logger.tag(TAG).info("refresh rejected: %s", cause.reason)
                markRefreshFailed(session, locale)
                return false
            }
            val cacheEnvelope = `AnnouncementReadStateStore$CacheEnvelope`(
                session.id,
                session.generation,
                locale,
                ArrayList(items),
                SystemClock.elapsedRealtime(),
                System.currentTimeMillis(),
                result.headers()["Date"]?.parseHttpDate(),
            )
            // isCurrent is checked before and after the store write, and only after both does the
            // new list replace the state, keeping the binding's read ids.
            return synchronized(stateLock) {
                if (!isCurrent(session, locale)) return@synchronized false
                readStateStore.putCacheEnvelope(session.id, session.generation, locale, cacheEnvelope)
                if (!isCurrent(session, locale)) return@synchronized false
                // loaded is true even for an empty list, unlike a restore from cache.
                _state.value = State(items, readIds.keys.toSet(), loaded = true)
                true
            }
        } catch (cause: CancellationException) {
            clearIfCurrent(session, locale)
            throw cause
        } catch (cause: Exception) {
            Logs.logger.tag(TAG).info("refresh failed: %s", cause::class.java.simpleName)
            markRefreshFailed(session, locale)
            return false
        }
    }

    /**
     * Drops the binding and state; every caller in this class holds stateLock.
     */
    fun reset() {
        cacheKey = null
        cacheLocale = ""
        readIds = mutableMapOf()
        lastRefreshMillis = 0L
        _state.value = State()
    }

    /**
     * If still current, marks failed and not loaded; if the binding matches but the owner changed,
     * resets; a newer binding is left alone.
     */
    fun markRefreshFailed(session: Session, locale: String) {
        synchronized(stateLock) {
            if (isCurrent(session, locale)) {
                _state.value = _state.value.copy(refreshing = false, loaded = false, failed = true)
            } else if (cacheKey == session && cacheLocale == locale) {
                reset()
            }
        }
    }

    companion object {
        /**
         * Parses an RFC 1123 value such as an HTTP Date header into UTC epoch seconds; blank or
         * unparsable input gives null.
         */
        fun String.parseHttpDate(): Long? {
            if (isBlank()) return null
            return runCatching {
                OffsetDateTime.parse(
                    this,
                    DateTimeFormatter.RFC_1123_DATE_TIME.withLocale(Locale.US),
                )
                    .withOffsetSameInstant(ZoneOffset.UTC)
                    .toEpochSecond()
            }.getOrNull()
        }
        private const val TAG = "Aegis.Announcements"
    }
}
