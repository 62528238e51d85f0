/*
 * Maps the launch decision's vocabulary onto the updater's download and tunnel-lease types through
 * aliases. It also wraps a tunnel manager together with the mutex, the mutable session slot and
 * the current-request lookup that a decision reads.
 */
package app.core

import kotlinx.coroutines.sync.Mutex

// What the first commit's VpnStartDecider names, written from its use (nothing builds the decider).

/** The request a VPN launch is for: a download's owner, as the updater's tunnel lease holds it. */
typealias DownloadRequest = DownloadOwner

/** The tunnel session a launch claims: the updater's tunnel lease (its request is the lease's owner, its state the phase). */
typealias TunnelSession = TunnelLease

/** A tunnel session's state: the lease's phase (Acquiring, UserWasConnected, Releasing ...). */
typealias TunnelSessionState = TunnelLeasePhase

/**
 * The updater service a VPN launch is decided for: it holds the tunnel session under its download mutex, and the
 * session stays current while its request is the one [currentRequest] gives.
 */
class ForegroundPollingService(
    val tunnelManager: TunnelManager,
    private val currentRequest: () -> DownloadRequest?,
) {
    /**
     * Callers hold this lock; nothing in this class locks it or ties tunnelSession to it.
     */
    val downloadMutex = Mutex()

    var tunnelSession: TunnelSession? = null

    /**
     * Calls currentRequest every time, so the answer follows the latest request. The comparison
     * uses ==, so DownloadOwner's equals decides, and a null current request never matches.
     */
    fun isCurrentTunnelSession(request: DownloadRequest): Boolean = currentRequest() == request

    /** How a VPN launch proceeds. */
    enum class VpnStartDecision { Retry, WaitForTerminalRelease, WaitForExisting, Direct, UseConnected, StartConnection }

    companion object {
        fun isReleasing(state: TunnelSessionState?): Boolean = UpdateRepository.isReleasing(state)

        fun isTunnelUp(state: ConnectionState): Boolean = state.isConnected
    }
}
