package app.core

/**
 * A hook HealthMonitor creates with a kind number (11) and never calls; it holds the kind and
 * nothing more.
 */
class ProbeHook(val kind: Int)
