/*
 * Two FrameClock wrappers that hand frame timestamps to suspended callers. GatedFrameClock parks
 * each caller in its FrameGate's awaiters, under the gate's lock, until the gate is open, then
 * delegates to the wrapped clock. FrameAwaiter either posts one Choreographer callback per request
 * or, with a FrameScope on the same Choreographer, joins that scope's shared callback list.
 */
package app.core

import android.view.Choreographer
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class GatedFrameClock(
    private val source: FrameClock,
) : FrameClock {
    private val gate = FrameGate(3, false)

    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        // Wait until the gate is open before asking the wrapped clock for a frame.
        val open = synchronized(gate.lock) { gate.isOpen }
        // The gate may open after this check, so it is checked again under the lock when the
        // awaiter is added.
        if (!open) {
            suspendCancellableCoroutine<Unit> { cont ->
                val nowOpen = synchronized(gate.lock) {
                    if (gate.isOpen) true else { gate.awaiters.add(cont); false }
                }
                if (nowOpen) cont.resume(Unit)
                cont.invokeOnCancellation {
                    synchronized(gate.lock) { gate.awaiters.remove(cont) }
                }
            }
        }
        return source.withFrameNanos(onFrame)
    }
}

class FrameAwaiter(
    private val choreographer: Choreographer,
    private val frameScope: FrameScope?,
) : FrameClock {
    override suspend fun <R> withFrameNanos(onFrame: (Long) -> R): R {
        // A scope passed to the constructor takes precedence over one found in the caller's
        // coroutine context.
        val scope = frameScope ?: coroutineContext[FrameScope]
        return suspendCancellableCoroutine { cont ->
            val cb = Choreographer.FrameCallback { t -> cont.resume(onFrame(t)) }
            // Batching is used only when the scope drives this same Choreographer; otherwise the
            // callback is posted directly and removed again on cancellation.
            if (scope != null && scope.choreographer == choreographer) {
                synchronized(scope.lock) {
                    scope.callbacks.add(cb)
                    // Only a request that finds scheduled false posts the shared frameCallback, so
                    // several waiters in one frame share a single post.
                    if (!scope.scheduled) {
                        scope.scheduled = true
                        scope.choreographer.postFrameCallback(scope.frameCallback)
                    }
                }
                cont.invokeOnCancellation {
                    synchronized(scope.lock) { scope.callbacks.remove(cb) }
                }
            } else {
                choreographer.postFrameCallback(cb)
                cont.invokeOnCancellation { choreographer.removeFrameCallback(cb) }
            }
        }
    }
}
