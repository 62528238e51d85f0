package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

internal class FlagSuspender : Visitable {
    private var cancelled = false
    private var continuation: CancellableContinuation<Unit>? = null

    // Releases the waiter parked before the caller, then parks the caller until the next waiter arrives.
    suspend fun waitForSignal() {
        // Once cancelled, callers return at once without parking.
        if (cancelled) {
            return
        }
        val previous = continuation
        suspendCancellableCoroutine<Unit> { cont ->
            continuation = cont
            previous?.resume(Unit)
        }
    }
}
