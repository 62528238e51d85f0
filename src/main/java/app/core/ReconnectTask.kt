package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits [delayMillis], then invokes the configured reconnect action with the captured
 * [enabled]/[retryDelay] parameters.
 */
internal class ReconnectTask(
    private val delayMillis: Long,
    private val config: ReconnectConfig,
    private val enabled: Boolean,
    private val retryDelay: Long,
) {
    /** Sleep the scheduled delay, then call the action. Errors other than cancellation are logged, not rethrown. */
    suspend operator fun CoroutineScope.invoke() {
        // The delay comes first, so cancelling the scope during the wait skips the action
        // entirely, including the missing-action log.
        delay(delayMillis)
        // The action is read after the delay, so a change made to the config while waiting is
        // honoured.
        val action = config.action
        if (action == null) {
            Logs.logger.i("Reconnect triggered but no action configured")
            return
        }

        try {
            action.invoke(enabled, retryDelay)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (error: Throwable) {
            Logs.logger.error(error, "Reconnect action threw")
        }
    }
}
