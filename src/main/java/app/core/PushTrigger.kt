/*
 * A suspend job that publishes a Push session-state update through the repository, carrying a
 * PushUpdateJob built from the same repository and source.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class PushTrigger(
    private val repository: AuthManager2,
    private val source: PushSource,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository.publishSessionState(UpdateKind.Push, PushUpdateJob(repository, source))
    }
}
