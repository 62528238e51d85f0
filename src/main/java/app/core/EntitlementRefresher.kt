/*
 * Deduplicates entitlement fetches. execute either starts fetch in the injected scope or reuses
 * the running Deferred, and every caller awaits that one result. cancelInFlight cancels the shared
 * job and empties the slot. lock guards inFlight and inFlightJob together, so the two always
 * describe the same job.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Runs EntitlementManager's fetches in [scope], one per request: a caller asking for the request that
 * is already in flight waits for that fetch instead of starting a second one. A cancelled fetch
 * counts as not refreshed.
 */
class EntitlementRefresher(
    private val scope: CoroutineScope,
    private val fetch: suspend (EntitlementRefreshRequest) -> Boolean,
) {
    private val lock = Any()
    private var inFlight: EntitlementRefreshRequest? = null
    private var inFlightJob: Deferred<Boolean>? = null

    /** Fetches for [request] (or joins its fetch in flight); true when state was applied. */
    suspend fun execute(request: EntitlementRefreshRequest): Boolean {
        val job = synchronized(lock) {
            val running = inFlightJob
            // Requests are compared with data-class equality. A request with the same owner and
            // token but a newer generation starts a separate fetch, and the older job keeps
            // running without holding the slot.
            if (running != null && running.isActive && inFlight == request) {
                running
            } else {
                // async runs in the injected scope, not the caller's, so one caller's cancellation
                // does not cancel a fetch others are awaiting. A non-cancellation failure inside
                // fetch is rethrown by await to every waiting caller.
                scope.async { fetch(request) }.also {
                    inFlight = request
                    inFlightJob = it
                }
            }
        }
        return try {
            job.await()
        } catch (e: CancellationException) {
            // The caller's own cancellation propagates; a fetch cancelled by cancelInFlight is a
            // plain failure.
            currentCoroutineContext().ensureActive()
            false
        }
    }

    /** Cancels the fetch in flight, if any; its result is never applied. */
    fun cancelInFlight() {
        synchronized(lock) {
            // Cancelling the Deferred makes each pending await throw CancellationException, which
            // execute turns into false for callers that are still active themselves.
            inFlightJob?.cancel()
            inFlightJob = null
            inFlight = null
        }
    }
}
