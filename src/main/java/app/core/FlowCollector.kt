/*
 * Collects a flow built from the owner's state into a handler that wraps a switch action.
 */
package app.core

class FlowCollector(private val owner: SessionOwner, private val scope: CacheSync) {
    suspend fun invokeSuspend() {
        Builders.toFlow(ModeFlowCollector(owner.state, 5)).collect(SuspendHandler(2, ValueRef(), SwitchAction(4, scope)))
    }
}
