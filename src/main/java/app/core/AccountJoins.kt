/*
 * Small types and helpers shared by the account-deletion and sign-out flows: revocation results,
 * the hashed deletion event and a bus that replays it, SHA-256 hashing, the account screen's
 * operation state, and sign-out hooks on the tunnel, billing and the residential exit. These hooks
 * let sign-out call the same steps whether or not a build has billing or a residential exit.
 */
package app.core

import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

// The account job's pieces: what AccountDeletionJob and ReactivationViewModel name.

/** The session a revocation ended: its account, access token, sign-in generation and tunnel generation. */
class RevokedSnapshot(val accountId: String, val accessToken: String?, val generation: Long, val tunnelGeneration: Long) {
    /** The revoked session's account and generation. */
    fun toSession(): RevokedSnapshot? = this
}

/** A revocation's end: whether its generation fence was stored durably, and the session it ended. */
class RevocationResult(val volatileFence: Boolean, val snapshot: RevokedSnapshot?)

/** The account-deleted signal: hashes of the account and its access token, never the raw values. */
class AccountDeletedEvent(val generation: Long, val tunnelGeneration: Long, val accountHash: String, val tokenHash: String) :
    Event2

/** The auth manager's account events. */
class AccountEvents {
    /** An event for each session revoked because its account was deleted (the last one replays to a new collector). */
    val accountDeletedBus = MutableSharedFlow<AccountDeletedEvent>(replay = 1)
}

/**
 * Hashes the value's UTF-8 bytes and writes each byte as two lower-case hex digits, a negative
 * byte included (-1 gives "ff"). The result is therefore always 64 characters.
 */
private fun sha256(value: String): String =
    MessageDigest.getInstance("SHA-256").digest(value.toByteArray()).joinToString("") { "%02x".format(it) }

/** Hashes of account ids and access tokens, for events and logs. */
object Hashing {
    /**
     * Tokens and ids go through the same function, so the same input always gives the same hash.
     * Events can then be matched without carrying the raw value.
     */
    fun hashToken(token: String): String = sha256(token)

    fun hashId(id: String): String = sha256(id)
}

/** The account screen's operation state: busy, failed, or reactivated. */
data class ReactivationUiState(
    val isBusy: Boolean = false,
    val operationFailed: Boolean = false,
    val reactivated: Boolean = false,
)

/** The tunnel states sign-out waits for: disconnected ([ConnectingState3]) or failed ([ConnectionError]). */
interface TunnelState {
    /**
     * These are marker sub-interfaces. A state that implements one of them also matches the
     * matching ConnectionState base type.
     */
    interface Disconnected : ConnectionState.Disconnected

    interface Error : ConnectionState.Error
}

/** The tunnel client's state, as ReactivationViewModel reads it. */
class TunnelStateHolder(val state: StateFlow<ConnectionState>)

/**
 * Each read builds a new holder around the manager's current state flow. Holders are not cached.
 */
val TunnelManager.stateHolder: TunnelStateHolder
    get() = TunnelStateHolder(state)

/** The sign-out's disconnect: the signed-out owner's session is invalidated (MSG 5), then the user's stop. */
fun TunnelManager.disconnect() {
    // invalidateOwner runs before stop. Swapping the two would stop the tunnel before the owner's
    // session is invalidated.
    invalidateOwner()
    stop()
}

/**
 * Ends the store billing connection at sign-out. This build's billing (StoreBillingGateway) keeps no connection
 * (purchases happen on the web), so there is nothing to end.
 */
fun EntitlementManager.disconnect() {
}

/** The residential exit this device uses; stopped at sign-out. */
interface RelayConnector {
    fun stop(reason: String)
}

/** This build runs no residential exit: at sign-out there is nothing to stop. */
object NoResidential : RelayConnector {
    /**
     * This ignores the reason and does nothing, so sign-out can call stop without checking which
     * exit is present.
     */
    override fun stop(reason: String) {
    }
}
