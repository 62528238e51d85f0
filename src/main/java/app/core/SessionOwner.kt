package app.core

import kotlinx.coroutines.flow.StateFlow

/** Which account owns account-scoped state right now: the signed-in one, or none. */
class SessionOwner(authManager: AuthManager) {

    /** The owning account, null while signed out. */
    @JvmField
    val state: StateFlow<Session?> = authManager.sessionView

    fun currentOwnerId(): Session? = state.value
}
