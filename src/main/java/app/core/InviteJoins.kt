/*
 * Bundles the invite feature's result types and failure codes with a preferences DataStore that
 * holds one pending invite code. A claim yields InviteClaimSuccess or a failure whose code is an
 * InviteFailureReason, while a fetch yields the sealed InviteFetchResult. On the store side,
 * DataStores.create builds a lazy delegate and the delegate opens a single
 * PendingPreferencesStore. StoreHolder exposes that store's data flow, FirstValueFlow maps each
 * snapshot to the pending code, and SavePendingCodeEdit writes or clears the code.
 */
package app.core

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.jalsavik.aegissole.core.network.InviteView
import java.io.File
import kotlin.reflect.KProperty
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

// The invites' pieces InviteClaimRepository, InviteCodeStore and PendingInviteStores name: the claim's and the
// fetch's results, the failure reasons the control plane's InviteClaimError codes name, the session types under the
// names the repository gives them, and the pending_invite DataStore.

/** The session the repository reads and refreshes. */
typealias AuthResult2 = Session

/** AuthManager.refresh's answers under the repository's names. */
typealias SessionRefreshed = RefreshResult.Success
typealias SessionRefreshFailed = RefreshResult.Failure

/**
 * The refreshed session is in use: AuthManager.refresh stores the session it hands out, so this is true once it is
 * still the stored one (a later sign-out or refresh replaced it otherwise).
 */
fun AuthManager.storeSession(session: Session): Boolean = isSnapshotCurrent(session)

/** A claim's answer: [InviteClaimSuccess] or [FailureResult] (its code an [InviteFailureReason]). */
typealias InviteClaimResult = OperationOutcome

/** The claim went through: the control plane's claim [state] ("claimed"); it grants nothing by itself. */
class InviteClaimSuccess(@JvmField val state: String) : OperationOutcome {
    /**
     * toString is written by hand because this is not a data class; equality stays by identity.
     */
    override fun toString(): String = "InviteClaimSuccess(state=$state)"
}

/**
 * Why an invite could not be claimed or read, by the control plane's `{"error": code}` (InviteClaimError); without
 * a code the HTTP status picks RateLimited (429) or InternalError.
 */
enum class InviteFailureReason(@JvmField val code: String) : FailureCode {
    CodeInvalid("code_invalid"),
    SelfInvite("self_invite"),
    AlreadyClaimed("already_claimed"),
    RateLimited("rate_limited"),
    InternalError("internal_error"),
}

/** The account's own invite read back: the view, or why not. */
sealed interface InviteFetchResult

class InviteFetchSuccess(@JvmField val view: InviteView) : InviteFetchResult

class InviteFetchFailure(@JvmField val reason: InviteFailureReason) : InviteFetchResult

// ---- the pending_invite DataStore (PendingInviteStores, InviteCodeStore)

/** Preferences' key under the store's name. */
typealias Key<T> = Preferences.Key<T>

internal val pendingInviteStoreProperties: Array<KProperty<*>>
    get() = PendingInviteStores.properties

/**
 * A computed getter: each read goes back to PendingInviteStores, and nothing here holds a copy.
 */
internal val pendingInviteStore: PendingInviteDataStore
    get() = PendingInviteStores.pendingInviteStore

/** preferencesDataStore(name)'s delegate: one store per process, in the app's files as datastore/NAME.preferences_pb. */
class PendingInviteDataStore(private val name: String) {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built store once another thread
     * has published it.
     */
    @Volatile
    private var instance: PendingPreferencesStore? = null

    fun getValue(thisRef: Context, property: KProperty<*>): PendingPreferencesStore =
        instance ?: synchronized(this) {
            // Checked again under the lock, because another first caller may have created the
            // store while this one waited. Without this check two DataStores could open the same
            // file, which DataStore rejects.
            instance ?: PendingPreferencesStore(PreferenceDataStoreFactory.create {
                // Resolved through applicationContext, so the file, and with it the cached store,
                // does not depend on which component asked first.
                File(thisRef.applicationContext.filesDir, "datastore/$name.preferences_pb")
            }).also { instance = it }
        }
}

/** The store a delegate hands out: [store] reads it, [edit] writes it. */
class PendingPreferencesStore(private val dataStore: DataStore<Preferences>) {
    @JvmField
    val store: Any = StoreHolder(dataStore)

    suspend fun edit(change: SavePendingCodeEdit) {
        // DataStore's edit applies the change to a mutable copy and writes it atomically,
        // suspending until the write is done; if the change throws, the stored data stays
        // unchanged.
        dataStore.edit { change.apply(it) }
    }
}

/** A store's data: its preferences as they change. */
class StoreHolder(private val dataStore: DataStore<Preferences>) {
    fun data(): Flow<Preferences> = dataStore.data
}

/** The store's values mapped by kind (2: the pending invite code, or null). */
class FirstValueFlow(private val upstream: Flow<Preferences>, private val kind: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Each preferences snapshot yields one value: the pending code, or null when the key is
        // absent.
        upstream.collect { prefs -> collector.emit(prefs[InviteCodeStore.PENDING_INVITE_CODE_KEY]) }
    }
}

/** The first value the flow gives. */
suspend fun firstValue(flow: Flow<Any?>): Any? = flow.first()

/** Writes the pending invite code (a blank one clears it). */
class SavePendingCodeEdit(private val code: String) {
    fun apply(prefs: MutablePreferences) {
        // Removing the key instead of storing "" means the next read gives null, which a ?.let on
        // that read treats as nothing kept.
        if (code.isBlank()) prefs.remove(InviteCodeStore.PENDING_INVITE_CODE_KEY)
        else prefs[InviteCodeStore.PENDING_INVITE_CODE_KEY] = code
    }
}

/** preferencesDataStore(name, ...) with its defaults (mask 14). */
object DataStores {
    /**
     * Only the name reaches the delegate, and each call returns a new delegate, so there is one
     * store per file only if a single delegate is kept for that name.
     */
    @JvmStatic
    fun create(name: String, corruptionHandler: Any?, produceMigrations: Any?, mask: Int): PendingInviteDataStore =
        PendingInviteDataStore(name)
}

/** An operation's outcome (FailureResult's type): an invite claim's, here. */
interface OperationOutcome

/** A failure's code (FailureResult.code). */
interface FailureCode

/** The invite section's state (InviteViewModel.state): INITIAL until read, then [InviteLoaded] or [InviteLoadFailed]. */
interface InviteState {
    companion object {
        /**
         * A single shared object, exposed as a static field to Java, so it can be recognised by
         * identity.
         */
        @JvmField
        val INITIAL: InviteState = object : InviteState {
            override fun toString(): String = "Initial"
        }
    }
}

/**
 * The account's invite, read (SuccessState.java holds it in the first commit, but that name is the pairing sheet's
 * state in this build).
 */
class InviteLoaded(@JvmField val view: InviteView) : InviteState

/** The invite could not be read. */
class InviteLoadFailed(@JvmField val reason: InviteFailureReason) : InviteState

/** A read-only view of a state flow (kotlinx's ReadonlyStateFlow, under the name InviteViewModel gives it). */
@OptIn(kotlinx.coroutines.ExperimentalForInheritanceCoroutinesApi::class)
class StateFlowWrapper<T>(flow: kotlinx.coroutines.flow.StateFlow<T>) : kotlinx.coroutines.flow.StateFlow<T> by flow

/** DataStore's edit: applies [change] to the store. */
suspend fun editStore(store: PendingPreferencesStore, change: SavePendingCodeEdit) = store.edit(change)
