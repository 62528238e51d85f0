package app.core

/** The signed-in user and session generation that residential telemetry events are queued for. */
data class TelemetryOwner(val userId: String, val generation: Long)
