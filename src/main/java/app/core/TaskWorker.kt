/*
 * A single suspending entry point; its caller resumes only once process returns or throws.
 */
package app.core

/** The work WorkerRunner runs: process() suspends until the work is done. */
internal interface TaskWorker {
    suspend fun process()
}
