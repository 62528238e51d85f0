/*
 * Runs a block as an exclusive mutation. It first claims the guard's current slot by priority and
 * cancels the job it displaces, then runs the block under the guard's mutex.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.CancellationException

class MutationCoordinator(
    private val priority: MutationPriority,
    private val guard: MutationGuard,
    private val block: suspend () -> Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        // This throws if the scope carries no Job.
        val mutation = Mutation(priority, scope.coroutineContext[Job]!!)
        // A running mutation of higher priority wins; any other is cancelled and replaced
        while (true) {
            val current = guard.current
            val oldMutation = current.get()
            // Equal priorities do not throw, so a new mutation of the same priority cancels the
            // old one.
            if (oldMutation != null && mutation.priority < oldMutation.priority) {
                throw CancellationException("Current mutation had a higher priority")
            }
            // A failed swap means another caller changed the slot, so the loop reads it again.
            if (current.compareAndSet(oldMutation, mutation)) {
                oldMutation?.job?.cancel()
                break
            }
        }
        return guard.mutex.withLock {
            try {
                block()
            } finally {
                // This clears the slot only if it still holds this mutation, so a newer mutation
                // is left in place.
                guard.current.compareAndSet(mutation, null)
            }
        }
    }
}
