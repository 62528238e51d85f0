/*
 * Runs one processing pass of the given task worker and suspends until it returns.
 */
package app.core

internal class WorkerRunner(private val worker: TaskWorker) {
    suspend fun run() {
        worker.process()
    }
}
