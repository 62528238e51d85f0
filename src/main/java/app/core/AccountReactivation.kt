/*
 * Draws the reactivate button, with an error line above it when the last attempt failed. On each
 * click it starts ReactivateTask in a scope remembered by the composition, passing it the view
 * model and onDone.
 */
package app.core

import com.jalsavik.aegissole.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The account gate's reactivation: "Reactivate account" (ActionTask case 9, ReactivateTask) and its failure. */
object AccountReactivation {
    @JvmStatic
    fun ReactivateButton(onDone: Clock3, composer: CoroutineScope3) {
        val viewModel = screenViewModel(ReactivationViewModel::class.java, composer)
        // Reading the state during composition redraws the button whenever uiState changes. isBusy
        // fills the same button slot that marks sign-out busy on the account screen.
        val state = FlowCollectKt.collectAsState(viewModel.uiState, composer).value as ReactivationUiState
        val scope = ContextFactory.rememberCoroutineScope(composer)
        if (state.operationFailed) {
            AuthScreens.ErrorText(Flows.stringResource(R.string.account_reactivate_failed, composer), null, false, 0, composer, 0, 14)
        }
        // The cast lets the ReactivateTask function object serve as launch's suspend block. Each
        // click launches a new task.
        AuthScreens.ActionButton(Flows.stringResource(R.string.account_reactivate, composer), {
            @Suppress("UNCHECKED_CAST")
            scope.launch(block = ReactivateTask(viewModel, onDone, null) as suspend CoroutineScope.() -> Unit)
        }, null, true, state.isBusy, composer, 0, 0)
    }
}
