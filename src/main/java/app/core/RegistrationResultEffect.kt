package app.core

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The register screen's effect keyed on the code step, the verification deadline and the host. The
 * state this version keeps has no registration result to act on (the view model never sets
 * verificationPollDeadlineMs, and a verified code signs in, after which the app's redirect leaves
 * the screen), so it only ends: while the step is not shown, or once the deadline has passed, there
 * is nothing to wait for.
 */
class RegistrationResultEffect(
    private val host: Context?,
    private val uiState: CollectedState,
    private val viewModel: SearchController,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {}

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
