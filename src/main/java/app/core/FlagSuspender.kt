package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class FlagSuspender : Visitable {
    private var cancelled = false
    private var continuation: CancellableContinuation<Unit>? = null

    // Parks the caller until the next waiter arrives, then releases the waiter parked before it.
    suspend fun waitForSignal() {
        // Once cancelled, callers return at once without parking.
        if (cancelled) {
            return
        }
        val previous = continuation
        suspendCancellableCoroutine<Unit> { cont ->
            continuation = cont
            // Each arriving waiter frees its predecessor as it parks.
            previous?.resume(Unit)
        }
    }
}
