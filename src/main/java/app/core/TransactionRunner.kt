/*
 * Adapts a DatabaseConnection to the StatementRunner and Provider6 interfaces. It prepares
 * statements on the connection and runs transaction blocks against its underlying database.
 */
package app.core

class TransactionRunner(val database: DatabaseConnection) : StatementRunner, Provider6 {

    override fun provide(): RawConnection = database

    override suspend fun isOpen(): Boolean = database.db.inTransaction()

    override suspend fun runInTransaction(sql: String, block: (SqlStatement) -> Any?): Any? {
        // use closes the prepared statement after the block, even when the block throws.
        return database.prepare(sql).use { statement -> block(statement) }
    }

    override suspend fun runWithMode(
        mode: TransactionMode,
        block: suspend (TransactionBlockScope) -> Any?,
    ): Any? =
        runWithModeInternal(mode, block)

    suspend fun runWithModeInternal(
        mode: TransactionMode,
        block: suspend (TransactionBlockScope) -> Any?,
    ): Any? {
        val coordinator = database.db
        coordinator.inTransaction()
        // The begin call matches the requested mode: deferred, immediate or exclusive.
        when (mode) {
            TransactionMode.DEFERRED -> coordinator.beginDeferred()
            TransactionMode.IMMEDIATE -> coordinator.beginImmediate()
            TransactionMode.EXCLUSIVE -> coordinator.beginExclusive()
        }
        try {
            val result = block(TransactionBlockScope(1, this))
            // The transaction is marked successful only when the block returns. If it throws, this
            // line is skipped, and endTransaction still runs in finally.
            coordinator.setTransactionSuccessful()
            return result
        } finally {
            coordinator.endTransaction()
            if (!coordinator.inTransaction()) {
                javaClass
            }
        }
    }
}
