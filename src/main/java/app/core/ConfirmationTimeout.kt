package app.core

/**
 * Awaiting-confirmation timeout: once [CoroutineOwner.confirmationGate] completes,
 * the pending installer session of the current attempt is expired if that attempt
 * has reached [InstallPhase.ConfirmationPending].
 *
 * The check runs while holding [CoroutineOwner.installLock]; the attempt itself is
 * read under [CoroutineOwner.attemptMonitor].
 */
private class ConfirmationTimeout(
    val owner: CoroutineOwner,
) {
    suspend operator fun invoke() {
        // Suspends until the gate completes, before taking the lock.
        owner.confirmationGate.await()
        val n = owner.installLock
        n.lock()
        try {
            // The attempt is read under attemptMonitor; phases ordered at or after
            // ConfirmationPending qualify, earlier ones are left alone.
            val session = synchronized(owner.attemptMonitor) {
                owner.installAttempt
                    ?.takeIf { it.status.phase >= InstallPhase.ConfirmationPending }
                    ?.session
            }
            if (session != null) {
                // Expiry runs while installLock is still held; 30_000L is passed through
                // unchanged.
                owner.expireSession(session, 30_000L)
            }
        } finally {
            n.unlock()
        }
    }
}
