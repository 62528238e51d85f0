/*
 * Stores the deduplicated table names in the repository, then notifies each observer on the
 * tracker with that set.
 */
package app.core

import kotlin.concurrent.withLock

internal class TableRefreshJob(
    private val elements: Array<String>,
    private val database: InvalidationState
) {

    suspend fun invokeSuspend() {
        val tables = elements.copyOf().toSet()
        database.repository.store(tables)
        val invalidationTracker = database.tracker
        // Observers are copied under the lock and notified after it is released.
        invalidationTracker.lock.withLock { invalidationTracker.observers.values.toList() }.forEach { observer ->
            observer.notifyByTableNames(tables)
        }
    }
}
