/*
 * Hands the pending request to the processor inside a RequestBatch with the fixed value 3.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class RequestDispatcher(
    private val processor: RequestProcessor,
    private val request: PendingRequest
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        processor.process(RequestBatch(request, 3))
    }
}
