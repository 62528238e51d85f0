/*
 * Has the same shape as the load effect, but the body loops: it waits a minute and reloads the
 * status, over and over, until the effect's coroutine is cancelled.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/** The account gate's polling effect: while the gate is on screen, the status is read again each minute. */
class AccountStatusRefreshEffect(private val viewModel: AccountStatusViewModel, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        while (true) {
            // The wait comes first, so the first reload happens 60 s after start and the initial
            // read is left to the load effect. Cancellation ends the loop at this delay.
            delay(REFRESH_INTERVAL_MS)
            viewModel.load()
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)

    private companion object {
        const val REFRESH_INTERVAL_MS = 60_000L
    }
}
