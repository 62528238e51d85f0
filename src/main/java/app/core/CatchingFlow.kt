package app.core

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that runs [action] once [upstream] completes. On failure the action gets the cause and the
 * cause is rethrown; on normal completion it gets `null`.
 */
class CatchingFlow<T>(
    private val upstream: Flow<T>,
    private val action: suspend FlowCollector<T>.(cause: Throwable?) -> Unit,
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // The action runs with the cause before the rethrow, so it sees the failure but cannot
            // swallow it.
            FailureCollector(e).invokeWithCause(action, e)
            throw e
        }

        // The completion action runs outside the try above, so an exception it throws is not
        // passed to it again as a cause.
        val sc = ContextualCollector(collector, coroutineContext)
        try {
            sc.action(null)
        } finally {
            // Released even when the action throws.
            sc.releaseIntercepted()
        }
    }
}
