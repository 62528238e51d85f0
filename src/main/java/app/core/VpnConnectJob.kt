/*
 * Starts a VPN connection for one interaction through the shared state in TunnelActivator. It
 * starts the monitor loop once, drops a stale pending request, and queues a new ConnectRequest
 * only when no connect job is active and the tunnel state allows connecting. The request then asks
 * for sign-in, begins at once, or waits on the system VPN consent prompt.
 */
package app.core

import android.net.VpnService
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class VpnConnectJob(private val controller: TunnelActivator, private val request: ConnectInteraction, private val scope: RequestContext) {

    suspend fun run() {
        if (controller.monitorJob == null) {
            // UNDISPATCHED runs monitorLoop in the caller's thread until its first suspension.
            controller.monitorJob = controller.scope.launch(start = CoroutineStart.UNDISPATCHED) {
                controller.monitorLoop()
            }
        }
        // Drop a pending request that is no longer current.
        val pendingPrepare = controller.pendingRequest
        if (pendingPrepare != null && !controller.isCurrent(pendingPrepare)) {
            controller.cancelRequest("superseded")
        }
        val running = controller.connectJob
        // A connect job that is still active means a connection is already under way, so run stops
        // here.
        if (running != null && running.isActive) return

        // Start a new request only when no consent prompt is open and the tunnel state allows it.
        if (controller.noticeRequest == null) {
            val current = controller.tunnelManager.connection.state.value
            if (current.canConnect) {
                // Bumping cancelGeneration gives the new request its id, for example 4 becomes 5.
                controller.cancelGeneration += 1
                val requestId = controller.cancelGeneration
                val accountId = controller.sessionOwner.accountId
                val queued = ConnectRequest(
                    requestId = requestId,
                    accountId = accountId,
                    startedAtMs = controller.tunnelManager.uptimeMs(),
                    interaction = request,
                    token = scope,
                )
                controller.pendingRequest = queued
                controller.activationJob?.cancel()
                if (accountId == null) {
                    controller.emitNotice(queued, SignInRequiredPayload)
                } else {
                    val intent = VpnService.prepare(controller.tunnelManager.context)
                    // VpnService.prepare returns null when VPN consent is already held, so the
                    // request can begin at once.
                    if (intent == null) {
                        controller.beginRequest(queued, forceActivation = false)
                    } else {
                        // While noticeRequest is set, no new request starts; cancelling the old
                        // timeout job keeps a single watcher running.
                        controller.noticeRequest = queued
                        controller.timeoutJob?.cancel()
                        controller.timeoutJob = controller.scope.launch {
                            controller.stopWatcher(queued)
                        }
                        controller.emitNotice(queued, IntentPayload(intent, requestId))
                    }
                }
            }
        }
    }
}
