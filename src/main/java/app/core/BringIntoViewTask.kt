/*
 * Suspends a bring-into-view call until the controller handles it. The call returns at once when
 * the bounds are null or already visible in the viewport. Otherwise a PendingRequest is placed in
 * the controller's queue, ordered by whether its bounds contain, or are contained by, queued
 * bounds, and the animation is started if it is idle.
 */
package app.core

import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume

internal class BringIntoViewTask(
    private val owner: Source,
    private val request: Event,
    private val bounds: RequestOptions
) {
    suspend operator fun invoke() {
        val controller = owner.controller
        val boundsProvider = BringRequest(owner, request, bounds)
        val rect = boundsProvider.currentBounds() ?: return
        if (controller.isVisible(rect, controller.viewportSize)) return
        return suspendCancellableCoroutine { continuation ->
            val pending = PendingRequest(boundsProvider, continuation)
            val store = controller.requests
            val outgoing = boundsProvider.currentBounds()
            // Bounds are read again here; if they are now null, the caller resumes without being
            // queued.
            if (outgoing == null) { continuation.resume(Unit); return@suspendCancellableCoroutine }
            // A cancelled caller removes its own entry from the store.
            continuation.invokeOnCancellation { store.remove(pending) }
            val queue = store.items as RequestVector
            run insert@{
                // Walk the queued requests from newest to oldest.
                for (i in (0 until queue.size).reversed()) {
                    val existing = (queue.content[i] as PendingRequest).request.currentBounds() ?: continue
                    val overlap = outgoing.intersect(existing)
                    // The new bounds lie inside the existing ones, e.g. (10,10,20,20) inside
                    // (0,0,100,100), so the new request goes right after that one.
                    if (overlap == outgoing) {
                        queue.add(i + 1, pending)
                        return@insert
                    }
                    // Neither rect contains the other, so every queued request from the end down
                    // to i is cancelled.
                    if (overlap != existing) {
                        val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                        for (j in (queue.size - 1) downTo i) {
                            (queue.content[j] as PendingRequest).continuation.cancel(cause)
                        }
                    }
                }
                // No queued bounds contain the new ones, so it goes to the front.
                queue.add(0, pending)
            }
            // A running animation is left alone; it serves the newly queued entry.
            if (!controller.isAnimating) controller.launchAnimation()
        }
    }
}
