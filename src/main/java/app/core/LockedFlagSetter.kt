package app.core

/** Calls [ChronicMonitor.setOptIn] with `false` while holding [ChronicMonitor.lock]. */
internal class LockedFlagSetter(
    val owner: ChronicMonitor,
) {
    suspend operator fun invoke() {
        val n = owner.lock
        n.lock()
        try {
            // Clearing happens under lock so it cannot interleave with other holders of the same
            // lock.
            owner.setOptIn(false)
        } finally {
            n.unlock()
        }
    }
}
