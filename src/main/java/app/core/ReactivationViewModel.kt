/*
 * Holds the reactivation screen's state and runs its two actions, reactivating the session or
 * signing out, each guarded by the busy flag. Sign-out disconnects the tunnel and, if it was
 * connected, waits up to three seconds for it to settle. It then stops billing and both
 * residential services, logging their failures without stopping. Finally it logs out and publishes
 * the result as the new state.
 */
package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull

class ReactivationViewModel(
    private val authManager: AuthManager,
    private val tunnelManager: TunnelManager,
    private val subscriptionManager: EntitlementManager,
    private val residentialNode: RelayConnector,
    private val residentialHostManager: ResidentialHost,
) : ViewModel() {

    private val _uiState =
        MutableStateFlow(ReactivationUiState())
    val uiState: StateFlow<ReactivationUiState> =
        _uiState.asStateFlow()

    suspend fun reactivate() {
        // Calls made while an operation runs are ignored; each new state object replaces the old
        // one whole, so earlier flags are cleared.
        if (_uiState.value.isBusy) return
        _uiState.value = ReactivationUiState(isBusy = true)

        val result = authManager.reactivateSession()
        // Only success versus failure is kept; the result's value and error are dropped.
        _uiState.value =
            if (result.isFailure) {
                ReactivationUiState(operationFailed = true)
            } else {
                ReactivationUiState(reactivated = true)
            }
    }

    suspend fun signOut(): Result<Unit> =
        if (_uiState.value.isBusy) {
            Result.failure(IllegalStateException("operation_in_progress"))
        } else {
            _uiState.value = ReactivationUiState(isBusy = true)

            // Read before disconnect, so the wait below is skipped only when the tunnel was
            // already Disconnected or Error.
            val tunnelState = tunnelManager.stateHolder.state.value
            tunnelManager.disconnect()
            // Wait briefly for the tunnel to reach a settled state before tearing the session down.
            if (tunnelState !is TunnelState.Disconnected && tunnelState !is TunnelState.Error) {
                Logs.d(
                    "ReactivationViewModel.signOut: tunnel state=%s, disconnecting first",
                    tunnelState::class.simpleName,
                )
                // Null means 3000 ms passed without Disconnected or Error; sign-out goes on
                // regardless.
                val disconnected =
                    withTimeoutOrNull(TUNNEL_DISCONNECT_TIMEOUT_MS) {
                        tunnelManager.stateHolder.state.first {
                            it is TunnelState.Disconnected || it is TunnelState.Error
                        }
                    }
                if (disconnected == null) {
                    Logs.i(
                        "ReactivationViewModel.signOut: timeout (%d ms) waiting for tunnel to settle",
                        TUNNEL_DISCONNECT_TIMEOUT_MS,
                    )
                }
            }

            // Each teardown step is caught on its own, so one failure does not block the others or
            // the logout.
            runCatching {
                subscriptionManager.disconnect()
            }.onFailure { e ->
                Logs.w(e, "ReactivationViewModel.signOut: billing disconnect failed")
            }

            runCatching {
                residentialNode.stop("sign-out")
            }.onFailure { e ->
                Logs.w(e, "ReactivationViewModel.signOut: residential stop failed")
            }

            runCatching {
                residentialHostManager.stop("sign-out")
            }.onFailure { e ->
                Logs.w(e, "ReactivationViewModel.signOut: residential host stop failed")
            }

            // The logout Result goes back to the caller; on success the state resets to the
            // default, clearing busy.
            authManager.logout().also { result ->
                _uiState.value =
                    if (result.isFailure) {
                        ReactivationUiState(operationFailed = true)
                    } else {
                        ReactivationUiState()
                    }
            }
        }

    private companion object {
        const val TUNNEL_DISCONNECT_TIMEOUT_MS = 3000L
    }
}
