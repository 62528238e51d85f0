/*
 * Keeps this device's push registration in step with the signed-in session. A collector launched
 * at construction compares each session from the auth manager with the one before it and, when the
 * id or generation changes, runs sessionEnded for the old one before sessionStarted for the new
 * one. registerToken runs under one mutex, whether called directly or from sessionStarted. It
 * finds or creates the owner's live registration in the cleanup store, sends it with the token and
 * records the outcome. Per-owner preference keys append the owner id to a prefix, while the store
 * is keyed by the owner hash.
 */
package app.core

import android.content.Context
import android.content.SharedPreferences
import app.ReconcileOutcome
import app.TokenSyncStatus
import com.jalsavik.aegissole.core.network.PushTokenRequest
import com.jalsavik.aegissole.core.notifications.PushCleanupDebt
import com.jalsavik.aegissole.core.notifications.PushCleanupStore
import java.io.IOException
import java.security.SecureRandom
import java.util.Base64
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The app's push hub (MainActivity's pushRegistrar). events carries the push events that the open
 * activity handles: each is the launch intent its notification would open (see DashboardEventHandler).
 * registerToken registers this device's push token for the signed-in account (PushTokenSyncWorker);
 * reconcileOwner settles an owner's push cleanup debts (PushRegistrationCleanupWorker).
 *
 * Each signed-in owner has one registration on this device: a registration id and a cleanup token (32
 * random bytes) made here, kept as that owner's debt in the cleanup store (Provisional until the control
 * plane confirms it, then Current). The registrar follows the session: a sign-in makes its owner the active
 * one (the push service shows notices to that owner only) and registers the latest token; when a session
 * ends (sign-out, or another account signs in) its registration becomes due for cleanup, its notices stop,
 * and the cleanup worker is scheduled for its owner hash.
 */
class PushRegistrar(
    private val context: Context,
    private val cleanupReconciler: PushCleanupReconciler,
    private val store: PushCleanupStore,
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
    private val deviceIdentity: DeviceIdentity,
) {
    /**
     * With no replay and 16 buffered slots that drop the oldest, an event emitted while nobody
     * collects is lost, a slow collector sees at most the 16 newest, and emitting never suspends.
     */
    @JvmField
    val events = MutableSharedFlow<Any>(0, 16, BufferOverflow.DROP_OLDEST)

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    /**
     * Serialises registerToken, so two deliveries cannot both find no registration and each create
     * one for the same generation.
     */
    private val lock = Mutex()
    /**
     * Runs the session collector off the main thread; nothing in this class cancels it, so it
     * lasts as long as the registrar.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    init {
        scope.launch {
            var previous: Session? = null
            authManager.sessionView.collect { session ->
                val ended = previous
                // Example: if the previous session was owner A generation 1 and the new one is A
                // generation 2, A's generation 1 is ended here and generation 2 is started below;
                // an identical id and generation runs neither.
                if (ended != null && (session == null || session.id != ended.id || session.generation != ended.generation)) {
                    sessionEnded(ended)
                }
                if (session != null && (ended == null || session.id != ended.id || session.generation != ended.generation)) {
                    sessionStarted(session)
                }
                previous = session
            }
        }
    }

    suspend fun registerToken(token: String): TokenSyncStatus = lock.withLock {
        // Saved before any check, so a token delivered while signed out, or while a request fails,
        // is still the one sessionStarted picks up.
        prefs.edit().putString(LATEST_TOKEN, token).apply()
        // Signed out: the token waits for the next sign-in, which registers it.
        val session = authManager.currentSnapshot() ?: return@withLock TokenSyncStatus.CONFIRMED
        val owner = session.id
        val locale = AppLocale.getLocaleTag()
        // A change of locale alone re-registers, since both the token and the locale must match
        // the recorded ones to skip the request.
        if (prefs.getString(REGISTERED_TOKEN + owner, null) == token && prefs.getString(REGISTERED_LOCALE + owner, null) == locale) {
            return@withLock TokenSyncStatus.CONFIRMED
        }
        val ownerHash = OwnerHashes.hashOwner(owner)
        // Null when the store load or write fails; the caller is told to retry rather than send
        // without a registration id.
        val debt = liveDebt(ownerHash, session.generation) ?: return@withLock TokenSyncStatus.RETRIABLE_ERROR
        val request = PushTokenRequest(deviceIdentity.deviceId(), debt.registrationId, debt.cleanupToken, token, locale)
        val response = try {
            api.registerPushToken("Bearer ${session.accessToken}", request)
        } catch (e: CancellationException) {
            throw e
        } catch (e: IOException) {
            return@withLock TokenSyncStatus.RETRIABLE_ERROR
        }
        val code = response.code()
        when {
            response.isSuccessful -> {
                // Only the registration just sent moves to Current; the owner's other debts, such
                // as older generations awaiting cleanup, keep their state.
                store.updateDebts(ownerHash) {
                    val each = it as PushCleanupDebt
                    if (each.registrationId == debt.registrationId) PushCleanupDebt.copy(each, PushCleanupDebtState.Current) else each
                }
                // Recording the token, locale and id is what lets the next call with the same
                // values return CONFIRMED without a request.
                prefs.edit().putString(REGISTERED_TOKEN + owner, token).putString(REGISTERED_LOCALE + owner, locale)
                    .putString(REGISTRATION_ID + owner, debt.registrationId).apply()
                // A newer token delivered while this one was on its way takes this one's place.
                if (prefs.getString(LATEST_TOKEN, token) != token) TokenSyncStatus.SUPERSEDED else TokenSyncStatus.CONFIRMED
            }
            code == 409 -> TokenSyncStatus.SUPERSEDED
            // For example 400 or 404 fall through to INVALID, while 401, 408, 429 and every 5xx
            // are worth another try.
            code == 401 || code == 408 || code == 429 || code >= 500 -> TokenSyncStatus.RETRIABLE_ERROR
            else -> TokenSyncStatus.INVALID
        }
    }
    /** The push state the settings' view model holds (AegisMainViewModel.pushState); nothing sets it yet. */
    @JvmField
    val stateHolder = MutableStateFlow<Any?>(null)

    suspend fun reconcileOwner(ownerHash: String): ReconcileOutcome = cleanupReconciler.reconcile(ownerHash)

    /** The owner's registration of this sign-in (Provisional or Current), made and stored when there is none. */
    private fun liveDebt(ownerHash: String, generation: Long): PushCleanupDebt? {
        // A failed load returns null rather than making a second registration for a generation
        // that may already have one.
        val load = store.loadDebts(ownerHash)
        if (load.failed) return null
        @Suppress("UNCHECKED_CAST")
        (load.debts as List<PushCleanupDebt>).firstOrNull {
            it.ownerGeneration == generation && it.state != PushCleanupDebtState.CleanupRequired
        }?.let { return it }
        // 32 random bytes give 43 unpadded URL-safe Base64 characters; a fresh random UUID becomes
        // the registration id.
        val bytes = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val cleanupToken = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)
        val debt = PushCleanupDebt(ownerHash, generation, UUID.randomUUID().toString(), cleanupToken, PushCleanupDebtState.Provisional)
        // Handed out only once the store has kept it, so every id that gets sent has first been
        // stored as a debt.
        return if (store.putDebt(debt)) debt else null
    }

    private suspend fun sessionStarted(session: Session) {
        // Removing the new owner from the debt set undoes the entry sessionEnded has just added
        // when the same owner only moved to a new generation.
        val owners = prefs.getStringSet(UNREGISTER_DEBT_OWNERS, emptySet()).orEmpty() - session.id
        prefs.edit().putString(ACTIVE_OWNER, session.id).putStringSet(UNREGISTER_DEBT_OWNERS, owners).apply()
        val token = prefs.getString(LATEST_TOKEN, null) ?: return
        // Both the returned status and any thrown failure are discarded; the latest token stays
        // saved for the next delivery or sign-in.
        runCatching { registerToken(token) }
    }

    private fun sessionEnded(session: Session) {
        val owner = session.id
        val ownerHash = OwnerHashes.hashOwner(owner)
        // Only debts of the ended generation become CleanupRequired, so a newer generation's
        // registration for the same owner stays live.
        store.updateDebts(ownerHash) {
            val each = it as PushCleanupDebt
            if (each.ownerGeneration == session.generation) PushCleanupDebt.copy(each, PushCleanupDebtState.CleanupRequired) else each
        }
        // Clearing the recorded token makes a later sign-in of this owner send a request even when
        // the token is unchanged.
        val editor = prefs.edit().remove(REGISTERED_TOKEN + owner).remove(REGISTERED_LOCALE + owner).remove(REGISTRATION_ID + owner)
            .putStringSet(UNREGISTER_DEBT_OWNERS, prefs.getStringSet(UNREGISTER_DEBT_OWNERS, emptySet()).orEmpty() + owner)
        // Left alone when another owner is already active.
        if (prefs.getString(ACTIVE_OWNER, null) == owner) editor.remove(ACTIVE_OWNER)
        editor.apply()
        try {
            // Scheduled by owner hash, the same key the cleanup store and reconcileOwner use.
            StartupInitializer(context, 2).schedulePushRegistrationCleanup(ownerHash)
        } catch (e: IllegalStateException) {
            // No WorkManager in this process (it was never initialised): the debt stays for a later run.
            Logs.tag("Aegis.Push").w(e, "push cleanup not scheduled")
        }
    }

    companion object {
        /**
         * Keys ending in a dot are prefixes that are completed with the owner id.
         */
        const val PREFS = "aegis_push"
        const val ACTIVE_OWNER = "aegis.update_notifications.active_owner"
        const val UNREGISTER_DEBT_OWNERS = "aegis.update_notifications.unregister_debt_owners"
        const val REGISTRATION_ID = "aegis.update_notifications.registration_id."
        const val REGISTERED_TOKEN = "aegis.update_notifications.registered_token."
        const val REGISTERED_LOCALE = "aegis.update_notifications.registered_locale."
        const val LATEST_TOKEN = "aegis.push.latest_token"
    }
}
