/*
 * Seeds a holder with the monitor state's current revision, then collects that state indefinitely
 * through a RefresherCollector given the holder and view model.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class StateRefresher(
    private val host: ServerListViewModel
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing {
        val lastRevision = ValueHolder(0)
        lastRevision.value = host.serverManager.monitor.state.value.revision()
        val monitor = host.serverManager.monitor
        monitor.state.collect(RefresherCollector(11, lastRevision, host))
    }
}
