/*
 * Wraps the effect body as a two-argument function that the effect runner calls with its scope.
 * invoke starts the body in the caller's continuation and returns either its result or the
 * suspension marker.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The support card's status line (a LaunchedEffect keyed on the status text): a message shows for a
 * few seconds, then the card's own subtitle comes back.
 */
class SupportStatusEffect(
    private val status: StateHolder,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        if (status.value != null) {
            // The delay is cancellable, so if the effect is cancelled first the reset never runs.
            delay(3000L)
            status.value = null
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
