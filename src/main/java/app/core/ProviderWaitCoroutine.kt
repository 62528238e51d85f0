/*
 * Suspends until the store's readiness flow first emits true, then returns that value.
 */
package app.core

import kotlinx.coroutines.flow.first

class ProviderWaitCoroutine(
    private val reactivation: ReactivationViewModel,
) {
    suspend fun run(): Any? {
        return reactivation.store.readiness.first { it }
    }
}
