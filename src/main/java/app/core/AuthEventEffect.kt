/*
 * A suspend lambda in Function2 form. invoke starts body with the scope as receiver and the given
 * continuation, without dispatcher interception. body only takes and drops the pending event, so
 * it finishes at once.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * The register screen's effect keyed on its [AuthEventSource]: when the screen (or a new source)
 * comes in, an event left pending for an earlier auth screen is dropped. Nothing else reads the
 * source in this version, so that is all it does.
 */
class AuthEventEffect(private val events: AuthEventSource, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        events.consume()
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}
