/*
 * Names the anomaly trigger kinds, each carrying the fixed string a report records. Alongside it
 * sit the event-listener callback and an empty metrics-sink marker. A mapping pulls timing,
 * detail, host and country out of the few event kinds that carry them and leaves those fields null
 * for every other event.
 */
package app.core

/** Why DiagnosticRecorder builds an anomaly report; [key] is the report's trigger_kind. */
enum class AnomalyTrigger(val key: String) {
    /**
     * Every key is distinct, so a report's trigger kind maps back to exactly one constant.
     */
    UserReport("user_report"),
    ConnectSlow("connect_slow"),
    HealthUnhealthyBurst("health_unhealthy_burst"),
    ReconnectStorm("reconnect_storm"),
    EgressUnreachable("egress_unreachable"),
    DownlinkStalled("downlink_stalled"),
    ChronicDegradation("chronic_degradation"),
}

/** Told every event DiagnosticRecorder records, recording enabled or not. */
fun interface DiagnosticEventListener {
    fun onEvent(event: DiagnosticEvent)
}

/** A receiver of diagnostic metrics that DiagnosticRecorder can hold; none is set in this build. */
interface DiagnosticMetricsSink

/** What an event contributes to its anomaly report entry: a time, the exit host and country, a detail. */
fun extractEventAnomalyFields(event: DiagnosticEvent): AnomalyFields = when (event) {
    is DiagnosticEvent.ConnectSucceeded -> AnomalyFields(event.latencyMs, null, null, null, null, 0)
    is DiagnosticEvent.EgressUnreachable -> AnomalyFields(event.elapsedMs, null, event.detail, event.host, event.country, 0)
    is DiagnosticEvent.DownlinkStalled -> AnomalyFields(null, null, event.detail, event.host, event.country, 0)
    else -> AnomalyFields(null, null, null, null, null, 0)
}
