/*
 * Runs a StoreUpdateBlock for the store and query on the IO dispatcher and returns its result.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WithContextRunner(
    private val store: AuthManager,
    private val query: AuthRevocationClaim
) {
    suspend fun invoke(): Any {
        return withContext(Dispatchers.IO, StoreUpdateBlock(store, query))
    }
}
