/*
 * Runs a SessionCheck with a five-second limit. A timeout or any result other than true gives
 * false.
 */
package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

class TimeoutChecker(
    private val auth: AuthManager,
    private val token: String
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        withTimeoutOrNull(5000L, SessionCheck(auth, token)) == true
}
