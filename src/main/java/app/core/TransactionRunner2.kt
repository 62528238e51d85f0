package app.core

import kotlinx.coroutines.CoroutineScope

// Runs [block] while holding a reference on the transaction in the scope's context; a release
// that drops the count below zero means the transaction was never acquired or released twice.
internal fun transactionScopedBlock(block: TransactionBlock): suspend CoroutineScope.() -> Any? = {
    val transaction = coroutineContext[TransactionElement.Key]!!
    transaction.referenceCount.incrementAndGet()
    try {
        // The count goes back down even when the block throws.
        block.execute()
    } finally {
        // The count is checked after the decrement, so releasing once more than acquiring gives -1
        // and throws here, after the block's own result or exception.
        if (transaction.referenceCount.decrementAndGet() < 0) {
            throw IllegalStateException("Transaction was never started or was already released.")
        }
    }
}
