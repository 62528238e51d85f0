/*
 * Calls sync on the held RouteStore and returns whatever it produces.
 */
package app.core

class StoreSyncer(
    private val store: RouteStore,
) : SuspendLambda(2) {
    suspend operator fun invoke(): Any? {
        val sync = store.sync()
        return sync
    }
}
