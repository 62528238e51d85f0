/*
 * Checks that two session renders complete within five seconds.
 */
package app.core

import kotlinx.coroutines.withTimeoutOrNull

suspend fun delayedProbe(
    session: AuthManager,
    label: String
): Boolean {
    val result = withTimeoutOrNull(5000L) {
        session.render()
        session.render()
        true
    }
    // A timeout gives null, hence false.
    return result == true
}
