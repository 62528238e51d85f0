/*
 * Suspends on the relay's release request until awaitRelease returns.
 */
package app.core

class UpdateRelayCoroutine(
    private val relay: UpdateRelay,
) {
    suspend fun run() {
        relay.releaseRequest.awaitRelease()
    }
}
