package app.core

/** What tier locks are evaluated against: the account's entitlement, whether expiry counts, and the time. */
data class SelectionContext(
    val entitlement: Entitlement,
    val expiryEnforced: Boolean,
    val nowSeconds: Long,
)
