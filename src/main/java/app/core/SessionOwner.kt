/*
 * Exposes the signed-in session from the auth manager's state flow and reshapes it into the keys
 * that other parts use.
 */
package app.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/** Which account owns account-scoped state right now: the signed-in one, or none. */
class SessionOwner(authManager: AuthManager) : SessionOwnerLike {

    /** The owning account, null while signed out. */
    @JvmField
    val state: StateFlow<Session?> = authManager.sessionView

    fun currentOwnerId(): Session? = state.value

    /** The owner as the tunnel keys it (id and sign-in generation), null while signed out. */
    fun currentOwner(): CacheKey? = state.value?.let { CacheKey(it.id, it.generation) }

    /** The owner and its sign-in generation (the carrier lane's key). */
    override fun currentSession(): Session2? = state.value?.let { Session2(it.generation, it.id) }

    /**
     * Maps each session to a Session2 and drops a value that compares equal to the one before, so
     * collectors see each change once.
     */
    override fun sessions(): Flow<Session2?> = state.map { it?.let { s -> Session2(s.generation, s.id) } }.distinctUntilChanged()
}
