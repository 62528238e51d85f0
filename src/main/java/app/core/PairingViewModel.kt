package app.core

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The phone's side of TV pairing (the sheet PairingScreenKt.PairingDialog): a scanned
 * `aegissole://pair?t=<token>&v=1` is looked up through [repository], the TV's details are shown, and
 * approve() approves it for this account, so the TV's next poll signs it in.
 */
class PairingViewModel(private val repository: PairingRepository) : ViewModel() {

    @JvmField
    val pairingState = MutableStateFlow<PairingUiState>(PairingFailure(0, null, false))

    @JvmField
    val uiState: StateFlow<PairingUiState> = pairingState.asStateFlow()

    private var scanCount = 0
    private var target: PairingTarget? = null
    private var job: Job? = null

    /** A new scanner session: with [status] as the failure to show, else the invalid-code note. */
    fun idleStatus(status: PairingStatus? = null): PairingUiState = PairingFailure(++scanCount, status, status == null)

    /**
     * A scanned text: a pairing link (scheme aegissole and host pair, either case; a non-blank t) is looked
     * up, unless a lookup runs already; anything else shows the invalid-code note.
     */
    fun onScanResult(link: String?) {
        val token = link?.let { runCatching { Uri.parse(it.trim()) }.getOrNull() }
            ?.takeIf { it.scheme.equals("aegissole", true) && it.host.equals("pair", true) }
            ?.let { runCatching { it.getQueryParameter("t") }.getOrNull() }
            ?.takeIf { it.isNotBlank() }
        if (token == null) {
            pairingState.value = idleStatus()
            return
        }
        if (pairingState.value is SuccessState) return
        pairingState.value = SuccessState
        val scanned = PairingTarget(token)
        target = scanned
        job = viewModelScope.launch {
            pairingState.value = when (val result = repository.lookup(scanned)) {
                is LookupSuccess -> AwaitingApproval(result.consumer)
                is LookupFailure -> idleStatus(result.kind)
            }
        }
    }

    /** Approves the looked-up TV: approved, or its details again with why approval failed. */
    fun approve() {
        val consumer = when (val state = pairingState.value) {
            is AwaitingApproval -> state.consumer
            is ConnectedEvent -> state.consumer
            else -> return
        }
        val approving = target ?: return
        pairingState.value = Connecting(consumer)
        job = viewModelScope.launch {
            pairingState.value = when (val result = repository.approve(approving)) {
                is ApproveSuccess -> Skipped
                is ApproveFailure -> ConnectedEvent(consumer, result.kind)
            }
        }
    }

    /** Leaves the TV's details (or a running lookup) for the scanner. */
    fun backToScan() {
        job?.cancel()
        target = null
        pairingState.value = PairingFailure(++scanCount, null, false)
    }

    /** The camera is tried again: a fresh scanner. */
    fun reset() = backToScan()
}
