/*
 * Wraps one failure report for a host as a suspending block over a coroutine scope, so a caller
 * can run it and have PreferencesStore.reportFailure count the failure.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * HostRewriteInterceptor's report of a failed call (a 5xx or an I/O error) on [host], run blocking
 * on the calling thread: the store counts it and moves on to the next host after the second one.
 */
class ReportHostFailure(
    private val store: PreferencesStore,
    private val host: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.reportFailure(host)
}
