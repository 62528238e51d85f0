/*
 * Waits five seconds, then runs one update check, logging any failure but rethrowing cancellation
 * so the coroutine still stops.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.delay

suspend fun delayedUpdateCheck(updater: DownloadRequest2) {
    delay(5000L)
    try {
        updater.checkForUpdates(false)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        Logs.instance.logError(e, "Initial update check failed")
    }
}
