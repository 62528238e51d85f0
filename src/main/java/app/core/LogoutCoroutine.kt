/*
 * Signs out by claiming a new revocation version and capturing the secure storage state under the
 * token store lock, then asks the auth manager to update the stored session from that snapshot
 * with a logout reason.
 */
package app.core

class LogoutCoroutine(
    private val authManager: AuthManager,
) {
    suspend operator fun invoke(): Any? {
        val accessTokenStore = authManager.accessTokens
        val secureStorage = authManager.secureStorage
        return synchronized(accessTokenStore.lock) {
            // Each call raises the version by one; for example, latest 4 gives claim 5.
            val version = accessTokenStore.latestVersion + 1L
            accessTokenStore.latestVersion = version
            val snapshot = secureStorage.currentState()
            AuthRevocationClaim(version = version, currentState = snapshot).also {
                accessTokenStore.claimedVersion = version
            }
        }.let { claim ->
            authManager.updateStoredSession(
                expected = claim.currentState,
                reason = SignOutReason.Logout,
                action = RevokeClaimTask(authManager, claim),
            )
        }
    }
}
