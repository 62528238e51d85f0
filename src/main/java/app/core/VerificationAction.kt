/*
 * Runs one of three SearchController calls, chosen by the kind fixed at construction, in a new
 * coroutine of the given scope each time now is called.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The code step's actions, by kind: 0 asks for a new code, 1 verifies the typed code (the step's
 * verify button and the code field's keyboard action), 2 ("Verified. Continue", for an address
 * confirmed elsewhere) checks now, as the verification poll does, showing the service's error on the step
 * when that is refused.
 */
class VerificationAction(
    private val scope: CoroutineScope,
    private val uiState: CollectedState,
    private val viewModel: SearchController,
    private val kind: Int,
) : Clock3 {
    override fun now(): Any {
        // Kinds other than 0 and 1 all fall to the poll, and now returns before the launched call
        // has run.
        when (kind) {
            0 -> scope.launch { viewModel.resendRegistrationCode() }
            1 -> scope.launch { viewModel.verifyRegistrationCode() }
            else -> scope.launch { viewModel.poll(true) }
        }
        return Unit
    }
}
