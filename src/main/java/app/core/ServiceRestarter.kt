/*
 * Collects the tunnel manager's tunnel state with a SwitchAction of type 10. The return type
 * Nothing means this can only end by throwing or by cancellation.
 */
package app.core

internal class ServiceRestarter(private val service: StatisticsViewModel) {
    suspend fun restart(): Nothing {
        val wrapper = service.tunnelManager.tunnelState
        val action = SwitchAction(connectionManager = service, actionType = 10)
        wrapper.collect(action)
    }
}
