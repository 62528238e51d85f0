/*
 * Keeps the latest account status in a state flow, filled by an injected suspend reader. load runs
 * in the caller's coroutine, as the gate's effects do, while refresh runs it in the view model's
 * own scope. With the default reader, every load publishes null.
 */
package app.core

import androidx.lifecycle.ViewModel
import com.jalsavik.aegissole.core.network.AccountStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The account gate's view model: the signed-in account's status (deleted, and when it is erased for
 * good), null while none is known, in which case the gate shows its content. [readStatus] reads it;
 * this build has no account-status call (AuthManager.pollAccountStatus, which ProbeTask waits for
 * too), so the default reader knows no status.
 */
class AccountStatusViewModel(
    private val readStatus: suspend () -> AccountStatus? = { null },
) : ViewModel() {
    // Main.immediate runs refresh's load without a dispatch when the caller is already on the main
    // thread. SupervisorJob keeps one failed load from cancelling the scope.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val state = MutableStateFlow<AccountStatus?>(null)

    @JvmField
    val status: StateFlow<AccountStatus?> = state.asStateFlow()

    /** Reads the status and publishes it. */
    suspend fun load() {
        // Every load overwrites the status, so a reader that returns null clears a status shown
        // earlier. If the reader throws, the old value stays.
        state.value = readStatus()
    }

    /** Reads the status again in the view model's own scope (the gate's "check again"). */
    fun refresh() {
        // Refreshes are not merged: two quick calls run two loads, and whichever finishes last
        // sets the status.
        scope.launch { load() }
    }

    override fun onCleared() {
        // Clearing the view model cancels pending refreshes. A load running in a caller's scope is
        // not affected.
        scope.cancel()
    }
}
