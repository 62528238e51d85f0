/*
 * A suspend lambda, in the form an effect launches, that asks the connect button's focus target
 * for focus once.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The TV home's first-composition effect: the connect button takes the remote's focus. */
class HomeFocusEffect(private val connectFocus: FocusTarget, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        connectFocus.requestFocus()
    }

    /**
     * Starts the body without a dispatcher hop, so the request runs on the caller's thread and the
     * result, or the suspension marker, is returned directly.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
