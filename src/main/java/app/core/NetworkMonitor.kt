package app.core

/**
 * The network change epoch HealthMonitor keys its probes to. Transport (the app's network
 * monitor) is it: [changedAt] is its lastUnderlyingChange.
 */
interface NetworkMonitor {
    /** elapsedRealtime of the last underlying network change; zero while none has been seen. */
    val changedAt: Long
}
