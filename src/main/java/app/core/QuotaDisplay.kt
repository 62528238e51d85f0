package app.core

/**
 * What the control plane gives the app to show about the plan (EntitlementDisplay, flattened): the
 * tier and status text keys, the time left ([timeUnit] "days" or "hours", [timeValue], [expiringSoon]
 * when it is short), the main call to action's key and the warning keys.
 */
data class QuotaDisplay(
    val tierKey: String,
    val statusKey: String,
    val timeUnit: String,
    val timeValue: Int,
    val expiringSoon: Boolean,
    val primaryCtaKey: String,
    val warnings: Set<Any?>,
)
