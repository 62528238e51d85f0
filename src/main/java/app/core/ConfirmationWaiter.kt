/*
 * After the clock job completes, takes mutexC and calls failInstallIfPending for this key only
 * when the current attempt matches it, is below ConfirmationLaunched and has no stored
 * confirmation for its session.
 */
package app.core

import kotlinx.coroutines.sync.withLock

class ConfirmationWaiter(
    private val owner: CoroutineOwner,
    private val latch: Latch,
    private val request: InstallSessionKey
) {
    suspend fun checkPendingConfirmation() {
        try {
            owner.clock.join()
            owner.mutexC.withLock {
                val currentAttempt = synchronized(owner.stateLock) {
                    owner.installAttempt
                        ?.takeIf { attempt -> attempt.identity == request }
                }
                val hasLaunchedConfirmation = owner.sessionStore.lookup(request.sessionId) != null
                if (
                    currentAttempt != null &&
                    currentAttempt.pending.state < InstallPhase.ConfirmationLaunched &&
                    !hasLaunchedConfirmation
                ) {
                    owner.failInstallIfPending(request)
                }
            }
        } finally {
            // This runs in finally, so the latch is freed even when join or the check throws,
            // including on cancellation.
            latch.release()
        }
    }
}
