/*
 * Ignores the given scope and delegates to ScopeRunners.launch. Its Nothing type means it never
 * completes normally.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

class ScopeLauncher2(
    private val runner: ScopeRunner,
    private val state: ScopeState
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(scope: CoroutineScope): Nothing =
        ScopeRunners.launch(runner, state)
}
