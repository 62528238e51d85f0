/*
 * Runs the SearchController's pending retries through a single run call.
 */
package app.core

class RetryLoop(private val sync: SearchController) {
    suspend fun run() = sync.retryPending()
}
