package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import kotlin.coroutines.CoroutineContext

suspend fun cancellationRetry(
    worker: suspend (GestureScope) -> Unit,
    bucket: CoroutineContext,
    leaf: GestureScope,
): Unit {
    // Loops gesture handling until the surrounding context is cancelled.
    while (bucket.isActive) {
        try {
            worker(leaf)
            leaf.awaitAllUp(PointerPass.Final)
        } catch (e: CancellationException) {
            // A cancellation while the context is still active only ends the current gesture; if
            // the context itself is cancelled the exception is rethrown to exit.
            if (bucket.isActive) {
                // the gesture was cancelled; wait for all pointers to be up before looping
                leaf.awaitAllUp(PointerPass.Final)
            } else {
                throw e
            }
        }
    }
}
