/*
 * Asks the server catalog repository to refresh once. Ordinary failures are swallowed and logged;
 * cancellation is rethrown so the calling coroutine stops as asked.
 */
package app.core

import kotlinx.coroutines.CancellationException

/**
 * Warms what the Home screen's first connect needs while its view model starts: the signed-in
 * account's server catalog, so the connect path finds it loaded. The view model runs [prewarm] in
 * its own scope, so clearing the view model stops it.
 */
class StartupPrewarmer(
    private val servers: ServerCatalogRepository,
) {
    /** Loads (or keeps, while fresh) the signed-in account's catalog; a failure only leaves it cold. */
    suspend fun prewarm() {
        try {
            servers.refresh()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Only the exception's class name is logged, not its message.
            Logs.tag("Aegis.Network").d("AEGIS_CATALOG prewarm failed: %s", e.javaClass.simpleName)
        }
    }
}
