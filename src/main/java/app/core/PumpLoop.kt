/*
 * Runs the RefreshController's loop through a single suspending run call.
 */
package app.core

class PumpLoop(private val pump: RefreshController) {
    suspend fun run() = pump.runLoop()
}
