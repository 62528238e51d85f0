/*
 * Adapts a suspend block to the Function2 form a coroutine launcher takes: invoke starts the body
 * at once on the caller's thread without dispatch, and returns its result or the suspension
 * marker.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The account gate's "Reactivate account" (ActionTask case 9): reactivates, then runs [onDone] (the gate reads again). */
class ReactivateTask(
    private val viewModel: ReactivationViewModel,
    private val onDone: Clock3,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    /**
     * onDone runs only after reactivate returns; if reactivate throws, onDone is skipped and the
     * failure goes to the continuation.
     */
    private val body: suspend CoroutineScope.() -> Unit = {
        viewModel.reactivate()
        onDone.now()
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
