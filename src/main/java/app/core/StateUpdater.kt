/*
 * Compare-and-set under downloadMutex: pendingDownload becomes update only while it still equals
 * expected.
 */
package app.core

suspend fun StateUpdater(owner: CoroutineOwner, expected: PendingDownload, update: PendingDownload) {
    owner.downloadMutex.lock()
    try {
        val session = owner.tunnelSession
        // Also skipped while releasing, or Acquiring with no lease.
        if (session == null || session.pendingDownload != expected || CoroutineOwner.isReleasing(session.state) || session.state == TunnelState.Acquiring && session.lease == null) {
            return
        }
        session.pendingDownload = update
    } finally {
        owner.downloadMutex.unlock()
    }
}
