/*
 * Wraps one success report for a host as a suspending block over a coroutine scope, so a caller
 * can run it and have PreferencesStore.markGoodHost record it.
 */
package app.core

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * HostRewriteInterceptor's report of a 2xx or 3xx answer from [host], run blocking on the calling
 * thread: the store resets the host's failure count and keeps it as the last good host.
 */
class ReportHostSuccess(
    private val store: PreferencesStore,
    private val host: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = store.markGoodHost(host)
}
