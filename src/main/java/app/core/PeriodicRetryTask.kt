/*
 * Runs the client's probe cycle endlessly, waiting 5 seconds before each of the first three cycles
 * and the limiter's value after that.
 */
package app.core

import kotlinx.coroutines.delay

internal class PeriodicRetryTask(
    private val client: HealthMonitor
) {
    suspend operator fun invoke() {
        var attempt = 0
        while (true) {
            delay(if (attempt < 3) 5_000L else client.limiter.get().toLong())
            client.runProbeCycle()
            attempt++
        }
    }
}
