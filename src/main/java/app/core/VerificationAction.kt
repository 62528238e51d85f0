package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The code step's actions, by kind: 0 asks for a new code, 1 verifies the typed code (the step's
 * verify button and the code field's keyboard action), 2 ("Verified. Continue", for an address
 * confirmed by the mail's link) signs in with the e-mail and password just registered, showing the
 * service's error on the step when that is refused.
 */
class VerificationAction(
    private val scope: CoroutineScope,
    private val uiState: CollectedState,
    private val viewModel: SearchController,
    private val kind: Int,
) : Clock3 {
    override fun now(): Any {
        when (kind) {
            0 -> scope.launch { viewModel.resendRegistrationCode() }
            1 -> scope.launch { viewModel.verifyRegistrationCode() }
            else -> scope.launch {
                val state = uiState.value as RegisterUiState
                val result = viewModel.authManager.signInWithPassword(state.email.trim(), state.password)
                val failure = result.exceptionOrNull()
                if (failure != null) {
                    val errorKey = (failure as? AuthFailure)?.code ?: "unknown_error"
                    viewModel.registerFlow.value = RegisterUiState.copy(
                        viewModel.registerFlow.value, null, null, null, null, false, false, false, errorKey, null,
                        0L, 0, false, 0L, 0x3F7F,
                    )
                }
            }
        }
        return Unit
    }
}
