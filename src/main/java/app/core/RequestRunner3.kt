package app.core

/**
 * Runs [block] through [AuthManager2.requestWithTokenRetry] and returns its result.
 */
private class RequestRunner3(
    val owner: AuthManager2,
    val block: suspend () -> Any?,
) {
    /**
     * Token retry handling is delegated entirely to requestWithTokenRetry.
     */
    suspend operator fun invoke(): AuthResult2 = owner.requestWithTokenRetry(block)
}
