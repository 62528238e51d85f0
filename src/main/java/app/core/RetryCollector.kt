/*
 * For each FlowData it wraps the scope context, retry policy and data in a ProbeRequest and hands
 * that to FlowRunner.run.
 */
package app.core

private class RetryCollector(
    private val context: CoroutineContextHolder,
    private val flow: FlowHolder,
    private val scopeContext: Continuation3,
    private val retryPolicy: RetryPolicy
) {
    suspend operator fun invoke(data: FlowData) {
        val probe = ProbeRequest(scopeContext, retryPolicy, data, null)
        FlowRunner.run(context, flow, probe)
    }
}
