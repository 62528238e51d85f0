package app.core

/**
 * Runs a single [StatusRefresher.refreshStatus].
 */
private class PollStatus(
    val owner: StatusRefresher,
) {
    suspend operator fun invoke() {
        // A single refresh per call; any repeating is left to the caller.
        owner.refreshStatus()
    }
}
