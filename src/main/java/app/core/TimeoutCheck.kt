/*
 * Reads the pending probe under the owner's lock and releases the lock before any probe runs. It
 * returns true if no active probe is pending and false if the start time is null. Otherwise it
 * runs the probe, passing 3000L.
 */
package app.core

class TimeoutCheck(private val owner: ProbeCoordinator) {
    suspend fun invokeSuspend(): Any? {
        val mutex = owner.lock
        mutex.acquire()
        val checked = try {
            val pair = owner.pending
            if (pair == null || !ProbeCoordinator.isActiveStatus(pair.status)) {
                null
            } else {
                val id = pair.probe
                val startedAt = pair.startedAt
                Pair(id, startedAt)
            }
        } finally {
            mutex.release(null)
        }
        if (checked == null) return true
        val startedAt = checked.second ?: return false
        return ProbeCoordinator.runProbe(owner, checked.first, startedAt, 3000L)
    }
}
