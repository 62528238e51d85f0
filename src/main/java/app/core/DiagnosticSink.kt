/*
 * Passes HealthMonitor's diagnostic events to a recorder, and offers an optional listener that
 * receives egress probe latencies in milliseconds.
 */
package app.core

/**
 * Where HealthMonitor hands its diagnostic events and egress latencies: DiagnosticRecorder.
 */
interface DiagnosticSink {
    fun record(event: DiagnosticEvent)

    /** Told the latency of each egress probe whose primary URL answered; null while nobody listens. */
    val egressLatencyListener: EgressLatencyListener?
}

fun interface EgressLatencyListener {
    fun onLatency(ms: Int)
}
