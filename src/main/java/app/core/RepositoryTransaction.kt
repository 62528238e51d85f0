/*
 * Runs a JobLauncher for the repository through CompileKt.runScoped and suspends until that call
 * returns.
 */
package app.core

internal class RepositoryTransaction(private val repository: Repository) {
    suspend fun run() {
        CompileKt.runScoped(JobLauncher(repository))
    }
}
