/*
 * Suspends until the coordinator's fence flow emits non-null, returning that value.
 */
package app.core

import kotlinx.coroutines.flow.first

class CoordinatorAwaitAction(
    private val coordinator: TunnelController,
) {
    suspend operator fun invoke() =
        coordinator.currentFence.first { it != null }
}
