/*
 * Keeps the phone's pairing sheet as one state flow. lookUp stores the scanned token and its own
 * Job, then writes AwaitingApproval or a scanner showing the failure. approve runs
 * repository.approve for that token. backToScan cancels whichever job is held and returns to a
 * plain scanner.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext

/**
 * The phone's side of TV pairing (the sheet PairingScreenKt.PairingDialog): a scanned
 * `aegissole://pair?t=<token>&v=1` is looked up through [repository], the TV's details are shown, and
 * approve() approves it for this account, so the TV's next poll signs it in.
 */
class PairingViewModel(private val repository: PairingRepository) : ViewModel() {

    /**
     * Scanner session 0 with no failure and no invalid-code note; the first later scanner gets 1.
     */
    @JvmField
    val pairingState = MutableStateFlow<PairingUiState>(PairingFailure(0, null, false))

    @JvmField
    val uiState: StateFlow<PairingUiState> = pairingState.asStateFlow()

    /**
     * Pre-incremented for each scanner state, so PairingFailure codes run 1, 2, 3 after the
     * initial 0 and every new scanner differs from the last.
     */
    private var scanCount = 0
    private var target: PairingToken? = null
    private var job: Job? = null

    /** The pairing link's format (scheme aegissole, host pair, the token in t), which ActionHandler2 case 13 reads. */
    @JvmField
    val linkParser = PairingLinks

    /** A new scanner session: with [status] as the failure to show, else the invalid-code note. */
    fun idleStatus(status: PairingStatus? = null): PairingUiState = PairingFailure(++scanCount, status, status == null)

    /**
     * A scanned pairing link's lookup (ActionHandler2 case 13 parses the link, shows SuccessState and launches
     * [PairingJob]): the TV's details, or the scanner with why there are none.
     */
    internal suspend fun lookUp(scanned: PairingToken) {
        target = scanned
        // The lookup's own coroutine, kept so backToScan can cancel a lookup still waiting on the
        // repository.
        job = coroutineContext[Job]
        pairingState.value = when (val result = repository.lookup(scanned)) {
            is LookupSuccess -> AwaitingApproval(result.consumer)
            is LookupFailure -> idleStatus(result.kind)
        }
    }

    /** Approves the looked-up TV: approved, or its details again with why approval failed. */
    fun approve() {
        // Only AwaitingApproval or ConnectedEvent can approve; a second tap while Connecting finds
        // another state and returns.
        val consumer = when (val state = pairingState.value) {
            is AwaitingApproval -> state.consumer
            is ConnectedEvent -> state.consumer
            else -> return
        }
        // backToScan clears target, so approving after leaving the details does nothing.
        val approving = target ?: return
        pairingState.value = Connecting(consumer)
        // Replaces job, so backToScan now cancels the approval rather than the finished lookup.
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
        // retryable false gives a plain scanner, not the invalid-code note that idleStatus(null)
        // gives.
        pairingState.value = PairingFailure(++scanCount, null, false)
    }

    /** The camera is tried again: a fresh scanner. */
    fun reset() = backToScan()

    /**
     * Example: mask 1 drops status and yields idleStatus(null), the invalid-code note; mask 0
     * passes status through.
     */
    companion object {
        /** idleStatus with its default argument as ActionHandler2 case 13 calls it (bit 0 of [mask]: no status). */
        @JvmStatic
        fun idleStatus(model: PairingViewModel, status: PairingStatus?, mask: Int): PairingUiState =
            model.idleStatus(if (mask and 1 != 0) null else status)
    }
}

/** The pairing link the TV's QR code carries: `aegissole://pair?t=<token>&v=1`. */
object PairingLinks

/** ActionHandler2 case 13's lookup of a scanned pairing token, launched in the view model's scope. */
class PairingJob(private val model: PairingViewModel, private val token: PairingToken, completion: Continuation<*>?) : SettingsJob() {
    /**
     * Runs the lookup in this job's own coroutine, which lookUp records as the Job backToScan
     * cancels.
     */
    override suspend fun run() = model.lookUp(token)
}
