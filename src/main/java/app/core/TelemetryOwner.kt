/*
 * Pairs a user id with a session generation; sessionId and sequence are copies of those two
 * values, fixed when the instance is built.
 */
package app.core

/** The signed-in user and session generation that residential telemetry events are queued for. */
data class TelemetryOwner(val userId: String, val generation: Long) {
    /** UserStopTask reads the same pair as the stopped session and its sequence (the user-stop marker's two parts). */
    @JvmField
    val sessionId: String = userId

    @JvmField
    val sequence: Long = generation
}
