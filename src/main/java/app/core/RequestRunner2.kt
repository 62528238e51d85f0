package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Awaits [CommandChannel.next] with a side job running; the job is canceled once the call
 * returns or fails.
 */
private class RequestRunner2(
    private val source: CommandChannel,
) {
    suspend fun CoroutineScope.run(): TokenSyncJob {
        val job = launch { PollingJob2(2); }
        return try {
            source.next()
        } finally {
            job.cancel()
        }
    }
}
