/*
 * Runs the owner's refresh through RefreshNode.runRefresh when a coroutine invokes it.
 */
package app.core

class SuspendingRunner(private val owner: RefreshNode) {
    suspend fun invokeSuspend() {
        RefreshNode.runRefresh(owner)
    }
}
