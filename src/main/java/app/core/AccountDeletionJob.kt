/*
 * Revokes the session owned by accountId and reports success unless revokeOwnedSession returns
 * null, which yields false. When the revocation hands back a previous snapshot holding both a
 * session and an access token, an AccountDeletedEvent is published on accountDeletedBus with the
 * old generation, tunnel generation and hashed id and token.
 */
package app.core

internal class AccountDeletionJob(private val owner: AuthManager, private val accountId: String) {

    suspend fun invokeSuspend(): Boolean {
        val revocationResult = owner.sessionRevocation.revokeOwnedSession(accountId) ?: return false
        if (!revocationResult.volatileFence) Logs.logger.i("Account deletion completed with volatile generation fence")
        val previous = revocationResult.snapshot
        if (previous != null) {
            val previousSession = previous.toSession()
            val accessToken = previous.accessToken
            // The event carries only hashed forms of the id and token, and it is skipped entirely
            // if either one is missing from the snapshot.
            val event = if (previousSession != null && accessToken != null) {
                val hashAccountId = Hashing.hashId(previousSession.accountId)
                val hashAccess = Hashing.hashToken(accessToken)
                AccountDeletedEvent(previousSession.generation, previous.tunnelGeneration, hashAccountId, hashAccess)
            } else null
            if (event != null) owner.events.accountDeletedBus.emit(event)
        }
        return true
    }
}
