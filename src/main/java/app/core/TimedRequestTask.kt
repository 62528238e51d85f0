/*
 * Races a delayed press job against the timer and turns the outcome into queue events.
 * pendingEvent is cleared in both branches.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

internal class TimedRequestTask(
    private val timer: Timer,
    private val timeoutMillis: Long,
    private val queue: ItemSource,
    private val holder: ServiceController
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val job = scope.launch {
            DelayedPressTask(holder, timeoutMillis, queue)()
        }
        val success = timer.await()
        // The job ended first: a recorded pendingEvent gets a Dismiss event on success and a
        // Cancel event otherwise.
        if (!job.isActive) {
            val selectInstance = holder.pendingEvent
            if (selectInstance != null) {
                queue.send(if (success) DismissEvent(selectInstance) else CancelEvent(selectInstance))
            }
            holder.pendingEvent = null
        } else {
            // The timer came first: the job is cancelled and joined. On success, a Select event
            // and then its Dismiss event are sent.
            job.cancelAndJoin()
            if (success) {
                val selectInstance = SelectEvent(timeoutMillis)
                queue.send(selectInstance)
                queue.send(DismissEvent(selectInstance))
            }
            holder.pendingEvent = null
        }
    }
}
