package app.core

/**
 * When the register UI state has `checkEmail == true`, runs [StateCollector] while the
 * lifecycle is at least started.
 */
internal class StateCollector2(
    private val scope: LifecycleSource,
    private val stateHolder: MutableState<RegisterUiState>,
    private val collector: SearchController,
) {
    suspend operator fun invoke() {
        // The check happens once at call time; a later change to checkEmail does not start
        // collection.
        if (!stateHolder.value.checkEmail) {
            return
        }

        scope.lifecycle().runWhileStarted(LifecycleState.STARTED, StateCollector(collector))
    }
}
