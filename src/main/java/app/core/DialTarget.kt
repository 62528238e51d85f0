package app.core

/**
 * Whom a residential dial was made for and where: the signed-in owner and the auth generation of
 * the session that dialed, and the country dialed.
 */
data class DialTarget(val ownerId: String, val generation: Long, val countryCode: String)
