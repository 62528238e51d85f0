package app.core

import com.jalsavik.aegissole.core.residential.ResidentialTelemetryEvent

/** Queues residential telemetry events for upload under their owner. */
fun interface ResidentialTelemetry {
    /** Returns whether the event was queued. */
    fun enqueue(owner: TelemetryOwner, event: ResidentialTelemetryEvent): Boolean
}
