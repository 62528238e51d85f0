/*
 * Builds a flow from the subscription manager's state flow through two wrapping transforms, then
 * collects it with nested suspend handlers.
 */
package app.core

suspend fun flowBridge(owner: VpnViewModel, scope: RequestBodyAppender) {
    val source = ModeFlowCollector(owner.subscriptionManager.stateFlow, 3)
    val flow = FlowUtils.toFlow(FlowTransform(1, source))
    val handler = SuspendHandler(0, owner, scope)
    flow.collect(SuspendHandler(2, RequestBodyAppender2(), handler))
}
