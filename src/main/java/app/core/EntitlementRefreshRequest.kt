package app.core

/**
 * One entitlement fetch: for [owner], with the access [token] it was built with, at the manager's
 * [generation] then. A result is applied only while all three are still current.
 */
data class EntitlementRefreshRequest(val owner: Session, val token: String, val generation: Long)
