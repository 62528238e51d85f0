package app.core

/**
 * What a [LatencySampler] reports to (the routing controller's latency probe, PathSelector): the
 * sampling generation a round belongs to, and each probe's outcome for a server.
 */
interface PathQuality {
    /** The current sampling generation; a sampler started under an older one stops. */
    fun generationForSampling(): Long

    /** One probe of [serverId] in [generation] answered ([success]) or not. */
    fun recordSampleSuccess(serverId: String, generation: Long, success: Boolean)
}

/** A server's sampled round-trip latency: the median of its answered probes, in ms. */
data class LatencyEstimate(val medianMs: Double)
