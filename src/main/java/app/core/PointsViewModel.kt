/*
 * Exposes the repository's ledger flow unchanged, a redeeming flag and a result flow that replays
 * its last value. One coroutine started at creation fetches the ledger and then reports it seen.
 * Each redeem runs in its own viewModelScope coroutine, and clearing the view model cancels it.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import java.util.UUID
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The points screen's view model (PointsUi.PointsScreen; ServiceFactory2 id 18). [uiState] is the repository's
 * ledger state (its status: Unknown shows the loading view, Available the ledger, Hidden leaves the screen);
 * [events] is true while a redeem runs. Opening the screen fetches the ledger and reports it as seen, which clears
 * the unseen mark. A redeem's answer (the server's refusal or success) comes out on [redeemResults].
 */
class PointsViewModel internal constructor(private val repository: PointsRepository) : ViewModel() {

    /**
     * This is the same StateFlow instance the repository owns, so every other holder of the
     * repository sees these same states.
     */
    @JvmField
    val uiState: StateFlow<PointsState> = repository.pointsFlow

    private val redeeming = MutableStateFlow(false)

    @JvmField
    val events: StateFlow<Boolean> = redeeming.asStateFlow()

    /**
     * With replay 1, a collector that subscribes after the emit still gets the last answer, and so
     * does any later collector.
     */
    private val results = MutableSharedFlow<PointsRepository.RedeemResult>(replay = 1)

    @JvmField
    internal val redeemResults: SharedFlow<PointsRepository.RedeemResult> = results.asSharedFlow()

    init {
        // Both calls run in order in one coroutine, so if the fetch throws, the seen report is
        // skipped.
        viewModelScope.launch {
            repository.fetchPointsNow()
            repository.markPointsSeen()
        }
    }

    /** The redeem button: spends points for plan days, unless a redeem runs already; the answer goes to [redeemResults]. */
    fun redeem() {
        // A tap while a redeem is running returns at once and sends no second request.
        if (redeeming.value) return
        redeeming.value = true
        viewModelScope.launch {
            try {
                // Each call passes a freshly generated random id, and the flag stays true until
                // the emit returns.
                results.emit(repository.redeemPoints(UUID.randomUUID().toString()))
            } finally {
                // The finally block clears the flag even when the request throws or the coroutine
                // is cancelled, so later taps are not blocked for good.
                redeeming.value = false
            }
        }
    }
}
