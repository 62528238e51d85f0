/*
 * Models the control plane's entitlement answers as a sealed hierarchy in which the three tiered
 * states share a nullable tier and an optional end time in epoch seconds. isEntitlementExpired
 * reads only that end time, and tierRank turns a tier string into an ordered number, so callers
 * can check a tiered entitlement for lapse and compare tiers by rank.
 */
package app.core

/**
 * The entitlement the control plane reported for an account, as the server catalog reads it for its
 * tier locks. Only Active, Trial and Grace carry a tier; every other state holds no tier.
 */
sealed interface Entitlement

/** A paid plan of [tier], valid until [expiresAtSeconds] (epoch seconds; null when open-ended). */
data class ActiveEntitlement(val tier: String?, val expiresAtSeconds: Long?) : Entitlement

/** A trial of [tier], valid until [expiresAtSeconds] (epoch seconds; null when open-ended). */
data class TrialEntitlement(val tier: String?, val expiresAtSeconds: Long?) : Entitlement

/** A lapsed plan of [tier] still honoured until the grace period ends at [expiresAtSeconds]. */
data class GraceEntitlement(val tier: String?, val expiresAtSeconds: Long?) : Entitlement

/** Taken back by the server (refund, chargeback, abuse); [reason] as the server gave it. */
data class RevokedEntitlement(val reason: String?) : Entitlement

/** No plan. */
data object NoEntitlement : Entitlement

/** The plan has ended. */
data object ExpiredEntitlement : Entitlement

/** A purchase the server has not confirmed yet. */
data object PendingEntitlement : Entitlement

/** The server's answer could not be checked. */
data object UnverifiedEntitlement : Entitlement

/**
 * True when a tiered entitlement's end time has passed at [nowSeconds]. One without an end time
 * never expires here; states without a tier count as expired.
 */
fun isEntitlementExpired(entitlement: Entitlement, nowSeconds: Long): Boolean {
    // The when takes the end time of the three tiered states and returns true at once for every
    // other state. The elvis after it returns false when that end time is null.
    val end = when (entitlement) {
        is ActiveEntitlement -> entitlement.expiresAtSeconds
        is TrialEntitlement -> entitlement.expiresAtSeconds
        is GraceEntitlement -> entitlement.expiresAtSeconds
        else -> return true
    } ?: return false
    // The end second itself already counts as expired: with an end of 1000, nowSeconds 999 is
    // still valid and 1000 is not. A Grace entitlement is judged by its grace end in the same way.
    return nowSeconds >= end
}

/**
 * Rank of a plan tier: basic 1, pro 2, platinum 3 (case and surrounding blanks ignored). A null or
 * blank tier, and a tier this client does not know, rank 0.
 */
fun tierRank(tier: String?): Int = when (tier?.trim()?.lowercase()) {
    "basic" -> 1
    "pro" -> 2
    "platinum" -> 3
    else -> 0
}
