/*
 * Reports whether a soft rotation was queued. The checks and the capture of token and epoch run on
 * the caller's dispatcher, and only the rotation itself is posted through runTask.
 */
package app.core

import kotlinx.coroutines.CoroutineScope

/**
 * The data-path rotation PathRotationWatcher times on the IO dispatcher (no file shows its body; written from that use,
 * as the soft rotate its twin PathQualityTask asks for): while the service still answers (a blocking ping of its
 * binder), the live connection is dialed again on its server without a switch's stop (TunnelManager.softRotate under
 * the dial token and epoch read now, on the tunnel client's main thread). False when no connection is live or the
 * service does not answer: the watcher then queues ActivationCheck, the full reconnect.
 */
class SwapPath(private val owner: TunnelManager) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val server = owner.activeConnection?.serverConfig ?: return false
        if (!owner.probeLocalEngine()) return false
        // Token and epoch are read before posting, so the queued rotation carries the values
        // current at check time rather than at run time.
        val token = owner.currentFence()
        val epoch = owner.dialEpoch
        owner.runTask(Runnable { owner.softRotate(server, token, epoch) })
        return true
    }
}
