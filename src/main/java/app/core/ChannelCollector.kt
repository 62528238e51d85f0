/*
 * Runs a block through a shared work group's channel and suspends until it finishes. The block is
 * wrapped with a completion deferred and offered to the channel without suspending, a worker is
 * launched when the group's counter was zero, and the caller awaits the deferred.
 */
package app.core

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

internal suspend fun <T> SingleChannel<T?>.collectChannel(
    block: suspend CoroutineScope.() -> T,
): T = coroutineScope {
    val completion = CompletableDeferred<T>()
    val lifecycle = lifecycle.get()
    val writer = WriterBlock(block, completion, lifecycle, coroutineContext)
    val workGroup = workGroup
    val result = workGroup.channel.trySend(writer)
    if (result.isClosed) {
        // A closed channel rethrows its close cause, or a ClosedSendChannelException when it was
        // closed without one.
        throw result.exceptionOrNull() ?: ClosedSendChannelException("Channel was closed normally")
    }
    check(result.isSuccess)
    // The first request queued on an idle group starts its worker.
    if (workGroup.counter.payload.getAndIncrement() == 0) {
        workGroup.scope.launch(block = workerLoop(workGroup))
    }
    completion.await()
}
