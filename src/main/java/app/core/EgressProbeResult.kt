package app.core

/**
 * One through-tunnel egress probe: whether the primary URL answered, whether any URL answered,
 * and the first failure's exception class name.
 */
data class EgressProbeResult(val primary: Boolean, val reachable: Boolean, val detail: String?)
