/*
 * Holds two view models for the account screen. AccountViewModel reads the e-mail on demand and
 * forwards sign-out and its state to the reactivation view model. AccountDeletionViewModel is a
 * small state machine: ask goes from Idle to Confirming, cancel goes back, and delete goes to
 * Deleting and then to Idle or Failed.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The account screen's view model (ServiceFactory2 id 0): who is signed in, and sign-out. [research] is the research
 * runtime's fence, which the first commit's research start (ViewModelStarter, StartResearchBlock) resets and opens.
 */
class AccountViewModel(
    private val authManager: AuthManager,
    private val reactivation: ReactivationViewModel,
    @JvmField val research: ProvisionFence,
) : ViewModel() {
    /** The signed-in account's e-mail, or null. */
    fun email(): String? = authManager.secureStorage.currentState().userEmail

    /** The sign-out (and reactivation) state. */
    val uiState: StateFlow<ReactivationUiState> get() = reactivation.uiState

    /** Signs out (ReactivationViewModel.signOut: the tunnel, billing and residential first, then the session). */
    fun signOut() {
        // Sign-out runs in viewModelScope, so it is cancelled if this view model is cleared before
        // it finishes.
        viewModelScope.launch { reactivation.signOut() }
    }
}

/** What the deletion is doing. */
enum class AccountDeletionState { Idle, Confirming, Deleting, Failed }

/**
 * Account deletion (ServiceFactory2 id 20): the control plane deletes the account, then AccountDeletionJob revokes
 * this device's session (the user is signed out; the account gate offers reactivation).
 */
class AccountDeletionViewModel(private val authManager: AuthManager) : ViewModel() {
    private val state = MutableStateFlow(AccountDeletionState.Idle)
    val uiState: StateFlow<AccountDeletionState> = state.asStateFlow()

    fun ask() {
        state.value = AccountDeletionState.Confirming
    }

    fun cancel() {
        state.value = AccountDeletionState.Idle
    }

    fun delete() {
        // A delete that arrives while one is running is ignored, so only one control-plane
        // deletion is in flight at a time.
        if (state.value == AccountDeletionState.Deleting) return
        // The state is set before the launch, so the UI shows Deleting at once.
        state.value = AccountDeletionState.Deleting
        viewModelScope.launch {
            // getOrNull turns a failed delete call into null, so revocation is skipped and the
            // state ends as Failed.
            val accountId = authManager.deleteAccount().getOrNull()
            // && short-circuits, so AccountDeletionJob runs only after the control plane has
            // returned an id.
            val revoked = accountId != null && AccountDeletionJob(authManager, accountId).invokeSuspend()
            // Success returns to Idle. Because delete checks only for Deleting, it can also start
            // from Idle or Failed.
            state.value = if (revoked) AccountDeletionState.Idle else AccountDeletionState.Failed
        }
    }
}
