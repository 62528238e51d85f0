/*
 * Passes the request's carrier task, wrapped in SafeSuspendCall, to yj0.v with 500L and returns
 * its result, or null when no task is set.
 */
package app.core

internal class DelayedInvokeJob(
    private val owner: TunnelController,
    private val callback: ConnectRequest
) {

    suspend fun invokeSuspend(): Any? {
        val task = callback.carrierTask
        if (task != null) return yj0.v(500L, SafeSuspendCall(task))
        return null
    }
}
