/*
 * Picks one VpnStartDecision for a launch from the previous tunnel session, the tunnel's
 * connection state and VPN consent. All of this runs under downloadMutex, so reading and writing
 * tunnelSession cannot interleave with another holder of that mutex. Both Retry paths clear
 * tunnelSession, UseConnected and StartConnection store a new session for request, and the other
 * decisions leave it unchanged.
 */
package app.core

import android.net.VpnService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.withLock

/**
 * Decides, while holding the service's download mutex, how a VPN launch for
 * [request] proceeds, and records the tunnel session it claims.
 */
class VpnStartDecider(
    private val service: ForegroundPollingService,
    private val request: DownloadRequest,
) : suspend (CoroutineScope) -> ForegroundPollingService.VpnStartDecision {

    override suspend fun invoke(scope: CoroutineScope): ForegroundPollingService.VpnStartDecision =
        service.downloadMutex.withLock {
            val previous = service.tunnelSession
            // A session whose request is no longer current is discarded before its state is
            // considered, and the caller is told to retry.
            if (previous != null && !service.isCurrentTunnelSession(previous.request)) {
                service.tunnelSession = null
                return@withLock ForegroundPollingService.VpnStartDecision.Retry
            }
            when {
                // A releasing session is dropped while the tunnel is still up.
                ForegroundPollingService.isReleasing(previous?.state) &&
                    ForegroundPollingService.isTunnelUp(service.tunnelManager.connectionState.value) -> {
                    service.tunnelSession = null
                    ForegroundPollingService.VpnStartDecision.Retry
                }
                ForegroundPollingService.isReleasing(previous?.state) ->
                    ForegroundPollingService.VpnStartDecision.WaitForTerminalRelease
                else -> {
                    when {
                        // When the same request already owns the session, the caller waits for it.
                        // A different owner gets Direct and no session is recorded.
                        previous != null && previous.request == request ->
                            ForegroundPollingService.VpnStartDecision.WaitForExisting
                        previous != null -> {
                            ForegroundPollingService.VpnStartDecision.Direct
                        }
                        // With no session yet, an already valid connection is adopted and marked
                        // UserWasConnected.
                        service.tunnelManager.connectionState.value.isValid -> {
                            service.tunnelSession =
                                TunnelSession(request, TunnelSessionState.UserWasConnected)
                            ForegroundPollingService.VpnStartDecision.UseConnected
                        }
                        // VpnService.prepare returns null when consent is already granted, so a
                        // connection is started only when the tunnel is not enabled and no consent
                        // dialog is needed. Every other case falls to Direct.
                        !service.tunnelManager.connectionState.value.isEnabled &&
                            VpnService.prepare(service.tunnelManager.context) == null -> {
                            service.tunnelSession =
                                TunnelSession(request, TunnelSessionState.Acquiring)
                            ForegroundPollingService.VpnStartDecision.StartConnection
                        }
                        else -> ForegroundPollingService.VpnStartDecision.Direct
                    }
                }
            }
        }
}
