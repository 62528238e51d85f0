/*
 * Bridges a tracker to a callback flow by registering a listener under the tracker's lock and
 * replaying the current state to it. It then suspends until the producer closes and runs the
 * deferred action.
 */
package app.core

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ListenerRegistrar(private val source: TrackerController) {
    suspend fun invokeSuspend(producer: ProducerScope<Any?>) {
        val listener = StateListener(source, producer)
        val op = source.tracker

        synchronized(op.lock) {
            if (op.listeners.add(listener)) {
                // Only the first listener reads the state and starts tracking.
                if (op.listeners.size == 1) {
                    op.currentState = op.readState()
                    Logging.get().debug(TrackerLog.TAG, "${op.javaClass.simpleName}: initial state = ${op.currentState}")
                    op.startTracking()
                }
                listener.onStateChanged(op.currentState)
            }
        }

        producer.awaitClose(DeferredAction(6, source, listener))
    }
}
