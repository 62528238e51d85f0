/*
 * Turns per-index counts into ADD, REMOVE or NO_OP operations for entries whose active flag
 * changed, updating those flags under the signal's lock. Only when something changed does it
 * dispatch the operations immediately, after releasing the lock.
 */
package app.core

class SubscriptionUpdater(
    private val owner: SubscriptionRegistry
) {
    suspend fun invoke(collector: SubscriptionSource) {
        if (collector.awaitChange()) return
        val signal = owner.signal
        val counts = signal.counts
        var ops: Array<SetOperation>? = null
        signal.lock.lock()
        try {
            // Clearing pending means a repeated call without a new signal produces no operations.
            if (signal.pending) {
                signal.pending = false
                var changed = false
                ops = Array(counts.size) { i ->
                    val active = counts[i] > 0L
                    val flags = signal.active
                    if (active != flags[i]) {
                        flags[i] = active
                        changed = true
                        if (active) SetOperation.ADD else SetOperation.REMOVE
                    } else SetOperation.NO_OP
                }
                if (!changed) ops = null
            }
        } finally {
            signal.lock.unlock()
        }
        ops?.let {
            collector.dispatch(StartMode.IMMEDIATE, UpdateBlock(it, owner, collector))
        }
    }
}
