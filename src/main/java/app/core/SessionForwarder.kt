/*
 * Runs a suspending block with a FlowData receiver that pairs the given MutableState with the
 * coroutine context of the caller's scope.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

internal class SessionForwarder(private val block: suspend FlowData.() -> Unit, private val wrapperFactory: MutableState) {
    suspend fun forward(session: CoroutineScope) {
        val flowData = FlowData(
            flowSnapshot = wrapperFactory, 
            sessionScope = session.coroutineContext
        )
        block(flowData)
    }
}
