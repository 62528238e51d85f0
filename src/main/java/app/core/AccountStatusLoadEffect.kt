/*
 * Wraps viewModel.load as a function object that a launched effect can call with its scope and
 * continuation.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The account gate's first-composition effect: the view model reads the account's status. */
class AccountStatusLoadEffect(private val viewModel: AccountStatusViewModel, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        viewModel.load()
    }

    /**
     * startCoroutineUninterceptedOrReturn starts the body on the caller's thread at once. It
     * returns COROUTINE_SUSPENDED if load suspends, and otherwise the body's result.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
