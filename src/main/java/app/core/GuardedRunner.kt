/*
 * Serialises suspending blocks on one mutex, either by waiting for the lock or by a single
 * non-waiting try. The count is read from an AtomicInteger held in the counter's payload.
 */
package app.core

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class GuardedRunner(name: String) {
    val mutex = Mutex()
    val counter = TypedHolder(7)
    val worker = CoroutineBlock(WorkerKind(2, null))

    fun getCount(): Int = (counter.payload as AtomicInteger).get()

    /**
     * Suspends until the lock is free, and releases it after the block finishes or throws.
     */
    suspend fun <T> runLocked(block: suspend () -> T): T =
        mutex.withLock { block() }

    // Tells the block whether the lock was taken; unlocks only in that case.
    suspend fun <T> runWithTryLock(block: suspend (Boolean) -> T): T {
        val locked = mutex.tryLock()
        try {
            return block(locked)
        } finally {
            if (locked) mutex.unlock()
        }
    }
}
