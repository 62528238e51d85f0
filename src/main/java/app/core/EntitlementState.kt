package app.core

/**
 * The account's entitlement as EntitlementManager holds it, from the control plane's `status` (or the
 * legacy status endpoint). Trial, Active, Cancelled and Grace count as holding a plan.
 */
sealed class EntitlementState {
    /** Nothing asked yet. */
    object Loading : EntitlementState()

    /** No plan (also after a rejected cache or a refused account). */
    object None : EntitlementState()

    /** The plan has ended. */
    object Expired : EntitlementState()

    /** The payment was refunded. */
    object Refunded : EntitlementState()

    /** A trial with [daysRemaining] days, or [hoursRemaining] hours when under a day, left; [expiryHint] is its end (ISO). */
    data class Trial(val daysRemaining: Int, val hoursRemaining: Int?, val expiryHint: String?) : EntitlementState()

    /** A paid plan of [tier] running to [expiresAt] (ISO; empty when open-ended). */
    data class Active(val tier: String, val expiresAt: String) : EntitlementState()

    /** A lapsed payment of [tier], still honoured until [graceEndAt]. */
    data class Grace(val tier: String, val graceEndAt: String) : EntitlementState()

    /** A cancelled plan of [tier] that keeps its access until [accessUntil]. */
    data class Cancelled(val tier: String, val accessUntil: String) : EntitlementState()
}
