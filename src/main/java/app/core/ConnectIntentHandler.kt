/*
 * Waits for the host clock to be ready, then passes the install result to the host while holding
 * its mutex.
 */
package app.core

import android.content.Intent
import kotlinx.coroutines.sync.withLock

class ConnectIntentHandler(
    val host: UpdateCoordinator,
    val onFinished: CompletionCallback,
    val fallbackAction: InstallAttemptIdentity,
    val flags: Int,
    val request: Intent?,
) {
    suspend fun run() {
        try {
            host.clock.awaitReady()
            host.mutexC.withLock {
                host.onInstallResult(fallbackAction, flags, request)
            }
        } finally {
            // This is in a finally block, so the callback fires even when the wait or the handling
            // throws.
            onFinished.onComplete()
        }
    }
}
