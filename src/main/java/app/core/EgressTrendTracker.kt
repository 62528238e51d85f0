/*
 * Classifies each sample as Unknown, Progress or Quiet against a stored baseline. Progress and
 * Quiet leave the baseline where it is, so the measured download keeps growing from the same start
 * until reset or a counter rollback replaces it.
 */
package app.core

/**
 * Tells whether traffic came down since a baseline sample. The first usable sample after a
 * reset becomes the baseline; later samples are compared with it until the next reset.
 */
class EgressTrendTracker {
    private var baseline: OutboundTraffic? = null

    fun evaluate(now: Long, sample: OutboundTraffic): TrafficTrend {
        val sampledAt = sample.sampledAtMs
        // A missing, future-dated or stale sample, or negative counters, say nothing.
        if (sampledAt == null || sampledAt > now || now - sampledAt > FRESH_MS ||
            sample.proxyUp < 0L || sample.proxyDown < 0L
        ) return TrafficTrend.Unknown
        val base = baseline
        val baseAt = base?.sampledAtMs
        // Counters or time running backwards (a counter reset) start a new baseline.
        if (base == null || baseAt == null || sampledAt < baseAt || sample.proxyDown < base.proxyDown) {
            baseline = sample
            return TrafficTrend.Unknown
        }
        // Two samples with the same timestamp give no interval to judge, so neither Progress nor
        // Quiet is claimed.
        if (sampledAt == baseAt) return TrafficTrend.Unknown
        // Example: a baseline proxyDown of 10000 and a sample of 14096 is exactly 4096 bytes, so
        // Progress. A sample of 14095 gives Quiet.
        return if (sample.proxyDown - base.proxyDown >= PROGRESS_BYTES) TrafficTrend.Progress else TrafficTrend.Quiet
    }

    fun reset() {
        baseline = null
    }

    private companion object {
        const val FRESH_MS = 15_000L
        const val PROGRESS_BYTES = 4096L
    }
}
