/*
 * Claims the request for server revocation while snapshotting the session, then stores that
 * snapshot with a Logout reason and a ProcessingJob as the revoke continuation.
 */
package app.core

private class ClaimSlotContinuation(
    private val manager: AuthManager,
    private val request: ClaimRequest,
) {
    suspend fun run(): DataResult<Boolean> {
        // The session snapshot is taken while the claim is checked.
        val claim = manager.authOperations.claimForServerRevocation(request) { manager.sessionSource.snapshot() }
            ?: return ClaimSlotContinuation2()
        // This runs only when a claim was returned, since a null claim returns early.
        return manager.updateStoredSession(
            SessionInfo2 = claim.snapshot,
            signOutReason = SignOutReason.Logout,
            revokeContinuation = ProcessingJob(manager, claim, null)
        )
    }
}
