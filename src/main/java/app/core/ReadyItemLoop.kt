package app.core

class ReadyItemLoop(
    private val owner: ControlPlaneApi,
) : SuspendLambda(2) {
    // Runs each queued request in turn until the channel is closed.
    suspend fun drain() {
        // Suspends between messages and ends only when pendingRequests is closed.
        for (msg in owner.pendingRequests) {
            msg.payload()
        }
    }
}
