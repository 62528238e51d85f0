package app.core

/**
 * An event DiagnosticRecorder buffers and may turn into an anomaly report; [eventName] is the
 * report's event kind. The kinds here are the connection health monitor's.
 */
sealed class DiagnosticEvent(val eventName: String) {

    /** Through-tunnel egress probes failed at least twice in a row (the report's EgressUnreachable trigger). */
    data class EgressUnreachable(
        val elapsedMs: Int,
        val host: String?,
        val country: String?,
        val detail: String?,
    ) : DiagnosticEvent("egress_unreachable")

    /** Upload went on while almost nothing came down, with the egress probe failing on the same sample. */
    data class DownlinkStalled(
        val host: String?,
        val country: String?,
        val detail: String,
    ) : DiagnosticEvent("downlink_stalled")
}
