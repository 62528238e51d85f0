/*
 * Releases the updater-owned tunnel after a download. A tunnel the manager does not treat as
 * current and safe only loses its lease. Otherwise a disconnect is requested, and its result
 * decides whether the job stops early or goes on to wait. The wait receives both timeoutMillis and
 * 7000 ms.
 */
package app.core

/**
 * Hands the updater-owned tunnel back after a download. If the release does not
 * complete within 7000 ms it is marked uncertain and the update fails.
 */
internal class ReleaseTunnelJob(
    private val manager: CoroutineOwner,
    private val tunnel: PendingDownload,
    private val timeoutMillis: Long
) {
    suspend fun run() {
        // In this case no disconnect is requested and no wait follows.
        if (!manager.isCurrentTunnelSafe(tunnel)) {
            manager.releaseTunnelLease(tunnel)
            return
        }
        // CONFIRMED goes straight to the wait. UNCERTAIN marks ReleaseUncertain and still waits.
        // FAILED and ALREADY_RELEASED drop the lease and return without waiting.
        when (manager.tunnelManager.requestDisconnect(timeoutMillis)) {
            DisconnectResult.DISCONNECT_CONFIRMED -> Unit
            DisconnectResult.DISCONNECT_UNCERTAIN -> manager.setTunnelState(tunnel, ConnectionPhase.ReleaseUncertain)
            DisconnectResult.DISCONNECT_FAILED,
            DisconnectResult.DISCONNECT_ALREADY_RELEASED -> {
                manager.releaseTunnelLease(tunnel)
                return
            }
            else -> Unit
        }
        Logs.logger.tag("Aegis.Update")
        Logs.logger.d("post-download: releasing updater-owned tunnel")
        // A false result logs the 7000 ms timeout, marks the release uncertain and fails the
        // download with TunnelReleaseTimeout; a true result ends the job with no further step.
        if (!manager.awaitTunnelConnected(tunnel, timeoutMillis, 7000L)) {
            Logs.logger.tag("Aegis.Update")
            Logs.logger.i("post-download: tunnel release timed out after %d ms", 7000L)
            manager.setTunnelState(tunnel, ConnectionPhase.ReleaseUncertain)
            manager.failDownload(tunnel, InstallErrorType.TunnelReleaseTimeout)
        }
    }
}
