package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock

/** Waits [delayMillis], then hands [item] to [worker] while holding the worker's mutex. */
class DelayedCall(
    private val delayMillis: Long,
    private val worker: LockedWorker,
    private val item: WorkItem,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The delay runs before taking the mutex, so waiting never blocks other users of the
        // worker.
        delay(delayMillis)
        worker.mutex.withLock {
            // The mutex is released after process returns or throws.
            worker.process(item)
        }
    }
}
