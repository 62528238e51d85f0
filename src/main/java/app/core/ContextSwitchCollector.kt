/*
 * Runs the transaction runner in a context made of the scope's own interceptor, a new
 * TransactionContextElement and a thread-local marker. The block's result is then passed to the
 * channel's resume.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.withContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.resume

class ContextSwitchCollector(
    private val dispatcher: ConnectionSource,
    private val channel: ResultChannel,
    private val factory: TransactionRunner2
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This throws if the scope has no interceptor. Reusing it keeps withContext from switching
        // dispatchers.
        val interceptor = scope.coroutineContext[ContinuationInterceptor]!!
        val transactionElement = TransactionContextElement(interceptor)
        val threadLocal = dispatcher.threadLocal
        // Holds the element's identity hash in the thread-local while the block runs
        val threadMarker = threadLocal.asContextElement(System.identityHashCode(transactionElement))
        val result = withContext(interceptor + transactionElement + threadMarker, factory)
        // This resumes the waiting continuation with whatever the runner returned.
        channel.resume(result)
    }
}
