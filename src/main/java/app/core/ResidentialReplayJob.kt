/*
 * Replays a residential dial for the tunnel and turns its outcome into one next step: a pre-dial
 * or host-unavailable funnel, a transient backoff, a ladder retry, or a handoff to
 * connectForOwner. Most paths re-check isRequestCurrent(hostKey, timeoutMillis) just before
 * dispatching and return quietly once the request is stale. Each failure path logs, records
 * superseded telemetry and then runs its job on Dispatchers.Main. On success the job holds the
 * dialed connection until connectForOwner returns a handle, and the finally block releases it on
 * every other exit.
 */
package app.core

import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber as AegisLog

class ResidentialReplayJob(
    private val mode: TunnelMode,
    private val reason: String,
    private val tunnel: TunnelManager,
    private val hostKey: String,
    private val timeoutMillis: Long,
    private val host: String?,
    private val target: String?,
    private val serverConfig: ServerConfig,
    private val dialRequest: SessionOwner2,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // DeathFailover skips the dial entirely, so host and target are only dereferenced on the
        // other path.
        if (mode == TunnelMode.DeathFailover) {
            AegisLog.tag("Aegis.Tunnel")
                .i("residential replay -> death funnel (pre-dial, reason=%s failures=%d)", reason, tunnel.failureCount)
            tunnel.recordSupersededTelemetry("pre-dial death funnel")
            if (!tunnel.isRequestCurrent(hostKey, timeoutMillis)) return
            withContext(Dispatchers.Main, PreDialFunnelJob(tunnel, serverConfig))
            return
        }
        // A throwing dial is treated like a transient failure.
        val outcome: DialOutcome = try {
            tunnel.residentialDialer.replayDial(host!!, target!!)
        } catch (e: Throwable) {
            AegisLog.tag("Aegis.Tunnel").w(e, "residential replayDial threw")
            DialFailed
        }
        // A success that arrives after the request went stale has no taker, so its connection is
        // released here before returning, because the finally below is not yet in scope.
        if (!tunnel.isRequestCurrent(hostKey, timeoutMillis)) {
            (outcome as? DialSuccess)?.connection?.release()
            return
        }
        // DialFailed, which also covers a thrown dial, maps to ReplayTransient, and only
        // ReplayDialed carries the session data forward.
        val result = when (outcome) {
            is DialSuccess -> ReplayDialed(
                outcome.config,
                outcome.session,
                outcome.host,
                outcome.target,
                outcome.durationMillis,
                outcome.connection,
            )
            is DialHostUnavailable -> ReplayHostUnavailable
            is DialFailed -> ReplayTransient
        }
        // Only ReplayDialed leaves this when, and both other results dispatch a main-thread job
        // and return.
        val dialed = when (result) {
            is ReplayDialed -> result
            ReplayTransient -> {
                AegisLog.tag("Aegis.Tunnel")
                    .d("residential replay dial transient failure \u2014 ladder will backoff (%s)", reason)
                tunnel.recordSupersededTelemetry("replay transient failure")
                if (!tunnel.isRequestCurrent(hostKey, timeoutMillis)) return
                withContext(Dispatchers.Main, TransientBackoffJob(tunnel))
                return
            }
            ReplayHostUnavailable -> {
                AegisLog.tag("Aegis.Tunnel")
                    .i("residential replay -> death funnel (host_unavailable, reason=%s)", reason)
                tunnel.recordSupersededTelemetry("replay host_unavailable")
                if (!tunnel.isRequestCurrent(hostKey, timeoutMillis)) return
                // Prefer the active owner's config when it belongs to this host key and is usable.
                val config = tunnel.activeOwner
                    ?.takeIf { it.request.hostKey == hostKey && it.config.isValid() }
                    ?.config ?: serverConfig
                withContext(Dispatchers.Main, HostUnavailableFunnelJob(tunnel, config))
                return
            }
        }
        val connection = dialed.connection
        // Set only through markHandedOff after connectForOwner returns a non-null handle. The
        // finally reads it to decide whether the connection still belongs to this job.
        var handedOff = false
        try {
            val markHandedOff = HandoffCallback { handedOff = true }
            // A false result abandons the fresh dial: a ladder retry is queued and the finally
            // releases the connection.
            val tornDown = tunnel.recordSupersededTelemetry("replay success, swapping in fresh dial")
            if (!tunnel.isRequestCurrent(hostKey, timeoutMillis)) return
            if (!tornDown) {
                AegisLog.tag("Aegis.Tunnel")
                    .i("residential replay teardown timed out \u2014 retry via ladder")
                withContext(Dispatchers.Main, TeardownTimeoutRetryJob(tunnel))
                return
            }
            // Cleared again when connectForOwner yields no handle or throws, so the flag stays set
            // only for a replay that was actually handed off.
            tunnel.residentialReplayActive = true
            val handle = try {
                // The currency lambda lets connectForOwner re-check staleness itself while it
                // connects.
                tunnel.connectForOwner(
                    dialed.config,
                    dialRequest,
                    { tunnel.isRequestCurrent(hostKey, timeoutMillis) },
                    dialed.host,
                    dialed.target,
                    dialed.durationMillis,
                    dialed.session,
                    dialed.connection,
                    null,
                )
            } catch (e: Throwable) {
                tunnel.residentialReplayActive = false
                // Rethrown after the flag is cleared, and the finally still releases the
                // connection because handedOff stays false.
                throw e
            }
            if (handle != null) markHandedOff.onHandedOff()
            if (handle == null) {
                tunnel.residentialReplayActive = false
                AegisLog.tag("Aegis.Tunnel")
                    .i("residential replay connectForOwner returned null \u2014 retry via ladder")
                withContext(Dispatchers.Main, ConnectRetryJob(tunnel, hostKey, timeoutMillis))
            }
        } finally {
            // Unless the fresh dial was handed off, release its connection.
            if (!handedOff && connection != null) {
                connection.release()
            }
        }
    }
}
