/*
 * Wraps the polling job as a suspend block in the Function2 form a launcher takes; invoke starts
 * it at once on the caller's thread and returns its result or the suspension marker.
 */
package app.core

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The register screen's effect keyed on the code step, the verification deadline and the host: while the
 * step shows and the deadline lies ahead, it polls ([PollingBackoffJob]) for the address confirmed
 * elsewhere; the poll's sign-in stores the session, and the app's redirect leaves the screen.
 */
class RegistrationResultEffect(
    private val host: Context?,
    private val uiState: CollectedState,
    private val viewModel: SearchController,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * A new PollingBackoffJob is built each time the body runs, so each launch starts its own
     * poll.
     */
    private val body: suspend CoroutineScope.() -> Unit = { PollingBackoffJob(viewModel).invokeSuspend() }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
