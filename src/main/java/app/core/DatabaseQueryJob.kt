package app.core

import android.database.SQLException

/**
 * Runs [store]'s work in an IMMEDIATE transaction and returns its set.
 * Returns an empty set when [isClosed] reports true or the transaction
 * fails with an [SQLException].
 */
internal suspend fun Database.runDatabaseQuery(store: Store): Set<String> {
    // A closed database yields an empty set rather than an exception.
    if (isClosed()) return emptySet()

    return try {
        // IMMEDIATE takes the write lock at the start, so the work inside can't be blocked by a
        // later lock upgrade.
        transaction(TransactionMode.IMMEDIATE) {
            store.collectChanges()
        }
    } catch (_: SQLException) {
        emptySet()
    }
}
