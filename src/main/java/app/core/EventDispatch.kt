package app.core

/**
 * Forwards a connection-state change to [event]: a connected state triggers
 * [ConnectionEvents.connectedEvent], an error state [ConnectionEvents.failedEvent];
 * other states are ignored.
 */
private class EventDispatch(
    val event: ConnectionEvents,
) {
    suspend operator fun invoke(change: StateChange) {
        // Dispatch goes by the state type alone; any other fields of the change are not read.
        when (change.state) {
            is ConnectionState.Connected -> event.connectedEvent()
            is ConnectionState.Error -> event.failedEvent()
            else -> {}
        }
    }
}
