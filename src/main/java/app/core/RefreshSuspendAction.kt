/*
 * Runs loadWithTimeout on the stored request and returns its result.
 */
package app.core

class RefreshSuspendAction(
    private val repository: BatchLoader,
    private val request: FontSpec,
) {
    suspend operator fun invoke() = repository.loadWithTimeout(request)
}
