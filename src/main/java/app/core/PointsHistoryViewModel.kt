/*
 * Exposes the repository's own points StateFlow as uiState, so this screen and every other holder
 * of that flow observe the same state.
 */
package app.core

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/** The points history's view model (ServiceFactory2 id 19): the ledger state of [repository], whose history it lists. */
class PointsHistoryViewModel internal constructor(private val repository: PointsRepository) : ViewModel() {

    @JvmField
    val uiState: StateFlow<PointsState> = repository.pointsFlow
}
