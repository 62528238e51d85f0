/*
 * Every lookup first checks the monitor's tunnel state. Unless it is ConnectedState, the lookup
 * throws UnknownHostException, which OkHttp treats as a failed resolution; otherwise the system
 * resolver answers.
 */
package app.core

import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Dns

/**
 * Name lookups for the through-tunnel egress probes: they resolve only while the monitor's tunnel
 * is connected, so a probe never measures the bare network.
 */
class TunnelDns(private val monitor: HealthMonitor) : Dns {
    override fun lookup(hostname: String): List<InetAddress> {
        if (monitor.tunnelManager.state.value !is ConnectedState) {
            throw UnknownHostException("tunnel not connected: $hostname")
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
