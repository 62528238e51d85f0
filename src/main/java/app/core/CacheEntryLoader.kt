/*
 * Under the controller's mutex, finds the stored entry for this owner and, if one exists, runs a
 * save task on the IO dispatcher for an owner rebuilt from that entry's version and name; returns
 * null when no entry is found.
 */
package app.core

import app.core.zR
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class CacheEntryLoader(
    private val callback: zR,
    private val config: ConfigHolder2,
    private val request: ConnectRequest,
    private val controller: TunnelController,
    private val owner: SessionOwner2,
    private val flag: Boolean,
) {
    suspend operator fun invoke(scope: CoroutineScope): Long? {
        return controller.mutex.withLock {
            // Cancellation is checked only after the lock is won, so a caller cancelled while
            // waiting does nothing.
            scope.ensureActive()
            val d = controller.findEntry(controller.entryKeys.keyFor(owner)) ?: return@withLock null
            val resolvedOwner: SessionOwner2 = SessionOwner2(d.version, d.name)
            withContext(Dispatchers.IO) {
                SaveTask(callback, config, request, controller, resolvedOwner, flag).invoke(this)
            }
        }
    }
}
