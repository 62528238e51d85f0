/*
 * Suspends until a pending result with a matching requestId arrives, then returns its value.
 */
package app.core

import kotlinx.coroutines.flow.first

suspend fun ResidentialPickerViewModel.awaitTunnelPending(requestId: Long?): Boolean? =
    tunnelManager.pendingResults
        .first { it.requestId == requestId }
        .value
