/*
 * Runs saveRoutingMode with the held repository, key and mode when invoked.
 */
package app.core

class RoutingModeUpdater(
    private val repository: TunnelManager,
    private val key: String,
    private val mode: RouteMode,
) : SuspendLambda(1) {
    suspend operator fun invoke() {
        saveRoutingMode(repository, key, mode)
    }
}
