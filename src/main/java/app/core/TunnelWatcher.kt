/*
 * Triggers one pollFetch on the source's repo and then returns.
 */
package app.core

private class TunnelWatcher(
    private val source: WatcherSource
) {
    suspend fun watch() {
        source.repo.pollFetch()
    }
}
