package app.core

class LoadSuspendAction(
    private val authManager: AuthManager,
    private val revocationClaim: AuthRevocationClaim,
) {
    /**
     * Switches to the IO dispatcher before loading the revocation claim.
     */
    suspend operator fun invoke() = runWithContext(IoDispatcher.instance){
        authManager.load(revocationClaim)
    }
}
