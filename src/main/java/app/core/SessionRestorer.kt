/*
 * Restores the auth session and logs ordinary failures so the app continues without restored
 * state.
 */
package app.core

import app.core.Logs as AppLog

import java.util.concurrent.CancellationException

internal class SessionRestorer(
    private val restorer: RestorerHost,
) {
    suspend fun restore() {
        try {
            restorer.authManager.restoreSession()
        } catch (failure: CancellationException) {
            throw failure
        } catch (failure: Exception) {
            AppLog.warn(failure, "Session restore failed; continuing without restored state")
        }
    }
}
