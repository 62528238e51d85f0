/*
 * Rebinds the subscription owner to the current session, then refreshes and verifies the next
 * server.
 */
package app.core

private class ConnectionRefresher(
    private val owner: SubscriptionManager
) {
    suspend fun refresh() {
        // Nothing happens at all when there is no current session.
        val session = owner.sessionOwner.current() ?: return
        val entitlement = owner
        var changed = false
        // Under the lock, a revokedOwner equal to this session's id is cleared, a confirmedOwner
        // for another session is dropped, and switching currentOwner bumps generation (3 becomes
        // 4) and resets state.
        synchronized(entitlement.lock) {
            if (entitlement.revokedOwner == session.id) entitlement.revokedOwner = null
            val confirmed = entitlement.confirmedOwner
            if (confirmed != null && confirmed != session) {
                entitlement.confirmedOwner = null
            }
            if (entitlement.currentOwner != session) {
                entitlement.currentOwner = session
                entitlement.generation += 1L
                entitlement.resetState()
                changed = true
            }
        }
        // The refresher runs outside the lock, and only when the owner actually changed.
        if (changed) entitlement.refresher.refresh()
        // Waits for any concurrent holder of the owner's monitor.
        synchronized(entitlement) {}
        entitlement.nextServer()?.let { entitlement.refreshAndVerify(it) }
    }
}
