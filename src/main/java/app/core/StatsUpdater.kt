/*
 * Advances the tunnel manager's current fence version by one and releases its waiter; a null
 * waiter just skips the release.
 */
package app.core

internal class StatsUpdater(private val manager: TunnelManager) {
    suspend fun update() {
        val zone = manager.currentFence
        zone.version += 1L
        val consumerList = zone.waiter
        consumerList?.release()
    }
}
