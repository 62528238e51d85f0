package app.core

import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

/**
 * Waits until the combined tunnel, connection and measurement state passes the probe, then
 * notifies [callback] and cancels pending server work if [session] is still the active
 * measurement session.
 */
internal class StateSynchronizer(
    private val owners: ServerSwitcher,
    private val callback: SyncCallback,
    private val session: Session2,
) {
    suspend operator fun invoke() {
        combine(
            owners.tunnel.currentSession,
            owners.tunnel.connectStartMs,
            owners.connections.current,
            owners.measurements.current,
        ) { state, _, _, metrics ->
            Builders.probe(
                healthed = state,
                metrics = metrics,
            )
        }
            .first { it }
        // The callback always fires once the probe passes, even if the session is no longer
        // active.
        callback.onComplete(null)
        // The session check keeps a newer measurement session from having its pending server work
        // cancelled.
        if (owners.measurements.activeSession() == session) {
            owners.servers.cancelPending()
        }
    }
}
