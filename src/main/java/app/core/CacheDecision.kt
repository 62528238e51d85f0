package app.core

/**
 * Whether the offline entitlement snapshot may stand in for the control plane's answer: [usable], how
 * fresh it is, its age in seconds, and why it was refused (null when usable or just not connectable).
 */
data class CacheDecision(val usable: Boolean, val freshness: AgeState, val ageSeconds: Long, val reason: String?)
