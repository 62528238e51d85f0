/*
 * Picks at most one banner from the entitlement and the display's warning strings through a single
 * when, so the first case that holds wins even if later ones also hold.
 */
package app.core

/**
 * What Home's subscription banner shows for the entitlement (its state and the control plane's display): a failed
 * payment first (the display's `payment_failed` warning), then the payment grace period, then a cancelled plan
 * with the date its access ends, then a trial with its end (the countdown) or its days or hours left; otherwise no
 * banner. Without a plan (none, expired, refunded, not yet known) there is none: the paywall is reached from the
 * connect gate's dialog.
 */
object SubscriptionBanners {
    const val PAYMENT_FAILED = "payment_failed"
    const val IN_GRACE = "in_grace"
    const val SUBSCRIPTION_CANCELLED = "subscription_cancelled"

    @JvmStatic
    fun from(entitlement: EntitlementState, display: QuotaDisplay?): Banner? {
        // A null display or a null warning list reads as no warnings, leaving the entitlement
        // alone to decide.
        val warnings = display?.warnings.orEmpty()
        return when {
            PAYMENT_FAILED in warnings -> PaymentFailedState.INSTANCE
            entitlement is EntitlementState.Grace || IN_GRACE in warnings -> GraceState.INSTANCE
            // A blank end date becomes null, so the banner gets no date instead of an empty one.
            // The cancelled warning on its own likewise gives no date.
            entitlement is EntitlementState.Cancelled -> CancelledState2(entitlement.accessUntil.ifBlank { null })
            SUBSCRIPTION_CANCELLED in warnings -> CancelledState2(null)
            entitlement is EntitlementState.Trial -> TrialState(
                entitlement.expiryHint?.ifBlank { null },
                // Hours are given only when under a day is left; then the day count (0) is not shown.
                if (entitlement.hoursRemaining == null) entitlement.daysRemaining else null,
                entitlement.hoursRemaining,
            )
            else -> null
        }
    }
}
