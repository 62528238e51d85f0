/*
 * Marks controller running, dispatches a LatencyMeasureLambda at default priority and waits on
 * gate. However that ends, running and busy are cleared and gate completed before any caught error
 * is rethrown.
 */
package app.core

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.job

suspend fun CoroutineScope.ScopeRunner(controller: TunnelController2, context: CoroutineContext2, scope: Job3) {
    val job = coroutineContext.job
    var internal: Throwable? = null
    var terminal: CancellationException? = null
    try {
        controller.running = true
        controller.dispatcher.run(Priority.Default, LatencyMeasureLambda(context, controller, scope, job))
        controller.gate.await()
    } catch (error: CancellationException) {
        terminal = error
    } catch (error: Throwable) {
        internal = error
    }
    controller.running = false
    controller.gate.complete(terminal)
    controller.busy = false
    // At most one is set, since only one catch branch runs.
    if (terminal != null) {
        throw terminal
    }
    if (internal != null) {
        throw internal
    }
}
