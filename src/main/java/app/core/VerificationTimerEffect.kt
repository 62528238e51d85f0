/*
 * Counts down the resend cooldown as a suspend body that invoke starts, so a LaunchedEffect can
 * run it with its own scope and continuation.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The code step's resend countdown (a LaunchedEffect keyed on the step and the cooldown's deadline):
 * while the step shows and the cooldown runs, once a second the view model recomputes the seconds left.
 */
class VerificationTimerEffect(
    private val viewModel: SearchController,
    private val uiState: CollectedState,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * Ticks once before the first delay, so the shown seconds are current at once. The loop
     * condition re-reads uiState on every pass and stops as soon as the step is hidden or the
     * count reaches 0.
     */
    private val body: suspend CoroutineScope.() -> Unit = {
        viewModel.tickResendCooldown()
        while ((uiState.value as RegisterUiState).checkEmail && (uiState.value as RegisterUiState).resendCooldownSeconds > 0) {
            delay(1000L)
            viewModel.tickResendCooldown()
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
