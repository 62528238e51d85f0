/*
 * Runs on each continue press: the keyboard is hidden and focus cleared every time, and the
 * registration is launched in the given scope only if canSubmit was true when this action was
 * built.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The register form's continue action (the button and the last fields' keyboard action): hides the
 * keyboard, clears focus and, when the form can be sent, submits the registration.
 */
class RegisterSubmitAction(
    private val keyboard: KeyboardController?,
    private val focusManager: FocusManager,
    private val canSubmit: Boolean,
    private val scope: CoroutineScope,
    private val uiState: CollectedState,
    private val viewModel: SearchController,
) : Clock3 {
    override fun now(): Any {
        keyboard?.hide()
        focusManager.clearFocus(false)
        if (canSubmit) {
            scope.launch { viewModel.submitRegistration() }
        }
        return Unit
    }
}
