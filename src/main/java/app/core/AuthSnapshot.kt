/*
 * Carries the stored session and the results of writing it. toSession needs both an access token
 * and an owner id that are not null or blank, so an empty accessToken with any owner gives null;
 * the refresh token and the e-mail never matter. Each SessionChange carries the state read back
 * after the write, so a caller always sees what holds. StateStore.updateState with a null expected
 * sets the value unconditionally; otherwise it uses compareAndSet, which succeeds only while the
 * current value equals expected.
 */
package app.core

/**
 * What [SecureStorage] holds in `aegissole_secure`: the session's tokens, its account and e-mail, and the auth
 * (session) and tunnel generations.
 */
data class AuthSnapshot(
    @JvmField val accessToken: String?,
    @JvmField val refreshToken: String?,
    @JvmField val ownerId: String?,
    @JvmField val userEmail: String?,
    @JvmField val authGeneration: Long,
    @JvmField val tunnelGeneration: Long,
) {
    /** The signed-in owner at its generation, or null while no access token and account are stored. */
    fun toSession(): Session2? =
        if (accessToken.isNullOrBlank() || ownerId.isNullOrBlank()) null else Session2(authGeneration, ownerId)
}

/** What a [SecureStorage] write did, with the state read back after it. */
sealed class SessionChange(@JvmField val state: AuthSnapshot)

/** The write reached the preferences file; [value] is what the write hands back. */
class CommittedChange(@JvmField val value: Any?, state: AuthSnapshot) : SessionChange(state)

/** The commit failed but the state read back changed: it holds in memory only. */
class InMemoryAppliedState(@JvmField val value: Any?, state: AuthSnapshot) : SessionChange(state)

/** Nothing changed. */
class UnchangedSession(state: AuthSnapshot) : SessionChange(state)

/** A holder of the tunnel claim: its owner and the tunnel generation it holds. */
class TunnelOwner(@JvmField val ownerId: String?, @JvmField val generation: Long)

/** The tunnel claim of [ownerId] at [generation]. */
class TunnelClaim(@JvmField val generation: Long, @JvmField val ownerId: String?)

/** The auth and tunnel generations after a bump. */
class GenerationPair(@JvmField val authGeneration: Long, @JvmField val tunnelGeneration: Long)

/** A state flow whose value a holder sets with [updateState]. */
class StateStore<T>(initial: T) : kotlinx.coroutines.flow.MutableStateFlow<T> by kotlinx.coroutines.flow.MutableStateFlow(initial) {
    /** Sets [state] when the value is [expected], or whatever the value when [expected] is null. */
    fun updateState(expected: T?, state: T): Boolean =
        if (expected == null) { value = state; true } else compareAndSet(expected, state)
}

object StateStores {
    @JvmStatic
    fun <T> create(initial: T): StateStore<T> = StateStore(initial)
}
