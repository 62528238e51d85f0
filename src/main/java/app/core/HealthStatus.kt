/*
 * Four connection states, compared by value except the single Idle object; Failing counts strikes,
 * and both probe-success states carry a latency in milliseconds.
 */
package app.core

/**
 * The connection health HealthMonitor publishes (and Home and the dashboard show): not probing,
 * failing with a strike count, reachable, or healthy with the egress probe's latency.
 */
sealed class HealthStatus {
    /**
     * One shared instance, which the health view model also uses as its starting value.
     */
    object Idle : HealthStatus()

    data class Failing(val strikes: Int) : HealthStatus()

    /** Egress works, but slowly (2000 ms or more) or only through the second probe URL. */
    data class Reachable(val latencyMs: Int) : HealthStatus()

    /** The primary egress URL answered in under 2000 ms. */
    data class Healthy(val latencyMs: Int) : HealthStatus()
}
