/*
 * Returns whatever the tunnel's configSource yields when loaded, unchanged.
 */
package app.core

private class ConfigLoader(
    private val tunnel: TunnelManager
) {
    suspend fun load(): Any? {
        return tunnel.configSource.load()
    }
}
