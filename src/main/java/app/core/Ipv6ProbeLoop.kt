/*
 * Repeatedly checks whether any listed host answers a SOCKS5 probe for this session, and records
 * the outcome in the service's shared exit-probe state. The state is updated under its own lock,
 * and the loop ends once a different generation owns it. A fresh success pushes the deadline 15 s
 * ahead and retries after 10 s. Any other outcome sets the deadline to 0 and waits 2 minutes.
 */
package app.core

import com.jalsavik.aegissole.core.tunnel.TunnelVpnService
import java.io.IOException
import java.net.InetAddress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class Ipv6ProbeLoop(
    val sessionId: Int,
    val service: TunnelVpnService,
    val generation: Long,
) {
    suspend fun run(scope: CoroutineScope) {
        var lastResult: Boolean? = null
        val c = ProbeClock.instance
        while (scope.isActive) {
            val probeStartedMs = c.now()
            // This is the round deadline: every probe in this round must finish within 1800 ms of
            // the round's start.
            val locatorMs = c.now() + 1800L
            // Stops at the first host whose probe succeeds.
            val proven = Socks5Client.getHostList().any { host ->
                try {
                    val address = InetAddress.getByName(host).address
                    val probeDeadlineMs = c.now() + 900L
                    // For example, a probe that begins 1200 ms into the round gets min(start+1800,
                    // now+900), which leaves it 600 ms.
                    Socks5Client.probeSocks5(
                        sessionId,
                        address,
                        minOf(locatorMs, probeDeadlineMs),
                        c
                    )
                } catch (e: IOException) {
                    false
                }
            }
            if (!scope.isActive) break
            val s = service.exitProbeState
            val delayMs = synchronized(s) {
                // A newer generation owns the state, so this loop exits without writing to it.
                if (s.activeGeneration != generation) {
                    null
                } else {
                    val now = ElapsedClock.instance.now()
                    // A success only counts if it came within the probe window.
                    val fresh = proven && now - probeStartedMs in 0L..1800L
                    val nearest = if (fresh) now + 15000L else 0L
                    s.deadline.update(nearest)
                    if (fresh) 10000L else 120000L
                }
            } ?: break
            // Logs only when the outcome changes, which includes the first round.
            if (lastResult != proven) {
                val logger = Logs.logger
                logger.setTag(TunnelVpnService.TAG)
                logger.d("[exit-v6] proof=%b", proven)
                lastResult = proven
            }
            delay(delayMs)
        }
    }
}
