package app.core

/**
 * An event DiagnosticRecorder buffers and may turn into an anomaly report; [eventName] is the
 * report's event kind. The kinds are the ones DiagnosticRecorder's triggers and the connection health
 * monitor name.
 */
sealed class DiagnosticEvent(val eventName: String) {

    /** The user sent an issue report (the report's UserReport trigger). */
    object UserReport : DiagnosticEvent("user_report")

    /** A connect completed after [latencyMs] (over 8 s is the ConnectSlow trigger). */
    data class ConnectSucceeded(val latencyMs: Int) : DiagnosticEvent("connect_succeeded")

    /** The connection health turned unhealthy (three in 5 minutes is the HealthUnhealthyBurst trigger). */
    object HealthUnhealthy : DiagnosticEvent("health_unhealthy")

    /** The connection health came back from unhealthy (StateChangeCollector). */
    object HealthRecovered : DiagnosticEvent("health_recovered")

    /** A reconnect failed (two in 5 minutes is the ReconnectStorm trigger). */
    object ReconnectFailed : DiagnosticEvent("reconnect_failed")

    /** The chronic monitor recorded a lasting degradation (the ChronicDegradation trigger). */
    object DegradationRecord : DiagnosticEvent("chronic_degradation")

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

    // The connect attempt's events (ConnectionQualityMonitor reports on them)

    /** A connect began to the server named [server] in [country] (lower case). */
    data class ConnectStart(val server: String?, val country: String?) : DiagnosticEvent("connect_start")

    /** The connect attempt failed. */
    data class ConnectFailed(val reason: String?) : DiagnosticEvent("connect_failed")

    /** The tunnel was stopped. */
    object TunnelStop : DiagnosticEvent("tunnel_stop")

    /** A reconnect of the live tunnel was asked for. */
    object ReconnectRequested : DiagnosticEvent("reconnect_requested")
}
