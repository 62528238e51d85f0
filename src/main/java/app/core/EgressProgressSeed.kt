/*
 * Call seed after a successful probe before asking observedDownloadProgress. Until then, and after
 * reset, every check answers false.
 */
package app.core

/**
 * The traffic sample taken when the egress probe last succeeded. Download progress past it proves
 * egress without another probe; each proof moves the seed on, so only new progress counts.
 */
class EgressProgressSeed {
    private var seed: OutboundTraffic? = null

    fun seed(now: Long, sample: OutboundTraffic) {
        // A stale or malformed sample clears the seed rather than keeping an older one, so an old
        // baseline is never compared with later traffic.
        seed = if (isFresh(now, sample)) sample else null
    }

    fun observedDownloadProgress(now: Long, sample: OutboundTraffic): Boolean {
        val base = seed ?: return false
        if (!isFresh(now, sample)) return false
        val baseAt = base.sampledAtMs ?: return false
        val sampledAt = sample.sampledAtMs ?: return false
        // Example: with a seed at 1000 ms and proxyDown 500, a sample at 6000 ms with proxyDown
        // 501 counts. An equal timestamp or an equal byte count does not.
        if (sampledAt <= baseAt || sample.proxyDown <= base.proxyDown) return false
        seed = sample
        return true
    }

    fun reset() {
        seed = null
    }

    private fun isFresh(now: Long, sample: OutboundTraffic): Boolean {
        val sampledAt = sample.sampledAtMs ?: return false
        // Fresh means taken no later than now and at most 15 s before it. A sample at now minus
        // 15000 passes; at now minus 15001 it does not.
        return sampledAt <= now && now - sampledAt <= FRESH_MS && sample.proxyUp >= 0L && sample.proxyDown >= 0L
    }

    private companion object {
        const val FRESH_MS = 15_000L
    }
}
