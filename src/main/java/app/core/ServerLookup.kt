/*
 * Runs the registrar's cleanup-debt processing for one key and returns whatever that call returns.
 */
package app.core

internal class ServerLookup(
    private val lookup: PushRegistrar,
    private val key: String
) {
    suspend fun run() = lookup.processCleanupDebts(key)
}
