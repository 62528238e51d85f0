/*
 * Holds a tunnel-state collector that mirrors the connection into the statistics state, a
 * read-and-write view of a fence's counter, and a request's pending result.
 */
package app.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * The tunnel-state collector ServiceRestarter runs over the statistics view model (its ConnectionController: the
 * holder of the tunnel manager, with the statistics' traffic totals, connected seconds and state, as the first
 * commit's PeriodicStatsUpdater reads it). Kind 10: each state sets the statistics' connected flag and start time, as
 * the view model's own collector of the tunnel state does.
 */
internal class SwitchAction(private val connectionManager: StatisticsViewModel, private val actionType: Int) :
    FlowCollector<ConnectionState> {
    override suspend fun emit(value: ConnectionState) {
        when (actionType) {
            // copy keeps every other statistics field. Connected with connectedAt 5000 gives true
            // and 5000; any other state gives false and 0. Any other action type does nothing.
            10 -> connectionManager._statsState.value = connectionManager._statsState.value.copy(
                isConnected = value is Connected,
                connectedSince = if (value is Connected) value.connectedAt else 0L
            )
        }
    }
}

/**
 * The request fence as StatsUpdater reads it (TunnelManager.currentFence): its version is the fence's value
 * (TunnelManager.currentFence()); [waiter], when one is set, is released after a bump. No file sets one.
 */
class VersionedFence(private val fence: TunnelManager.Fence) {
    /**
     * Reads and writes go straight to the fence's counter, so setting version changes the fence
     * that every holder sees.
     */
    var version: Long
        get() = fence.counter.get()
        set(value) = fence.counter.set(value)

    @JvmField
    @Volatile
    var waiter: Latch? = null
}

/** A pending request's result (TunnelWaitJob's awaitTunnelPending waits for its [requestId]'s [value]). */
class TunnelPendingResult(@JvmField val requestId: Long?, @JvmField val value: Boolean?)
