/*
 * Sends one connection-quality report, but only after a probe succeeds. The upload is dropped if a
 * newer report is pending, if diagnostics are turned off, or if the session is stale. All errors
 * except cancellation are ignored.
 */
package app.core

import com.jalsavik.aegissole.core.diagnostics.ConnectionQualityReport

import java.util.concurrent.CancellationException

class ConnectionQualityUpload(
    private val owner: ConnectionQualityMonitor,
    private val session: AuthResult2,
    private val report: ConnectionQualityReport,
    private val timestamp: Long
) {
    suspend fun run() {
        try {
            // Only a 204 with the header equal to "1" lets the upload go on.
            owner.api.connectionQualityProbe().takeIf {
                it.code() == 204 && it.headers()["X-Aegis-Connection-Quality"] == "1"
            } ?: return
            synchronized(owner) {
                // These checks run under the owner's lock: a newer pendingTimestamp replaces this
                // report, and diagnostics default to on.
                if (owner.pendingTimestamp != timestamp || !owner.prefs.getBoolean("aegis_diagnostics_enabled", true) || !owner.authManager.isCurrent(session)) return
            }
            owner.api.uploadConnectionQuality("Bearer ${session.accessToken}", report)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Upload is best effort; failures are ignored.
        }
    }
}
