/*
 * Publishes a ReportState that is offline when the connections are either disconnected or not
 * ready, returning publish's result.
 */
package app.core

private class ConnectionStateReporter(
    private val connections: NextServer,
    private val state: ServerState
) {
    suspend fun report(): Any? {
        val offline = !connections.isConnected() || !connections.isReady()
        val report = ReportState(offline, connections, null, state)
        return connections.publish(false, report)
    }
}
