/*
 * Runs AuthRevocationTask with the given manager and claim on the IO dispatcher and returns its
 * result.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ProcessingJob(
    private val repository: AuthManager,
    private val input: AuthRevocationClaim,
) {
    suspend fun run(): Any? {
        return withContext(Dispatchers.IO, AuthRevocationTask(repository, input, null))
    }
}
