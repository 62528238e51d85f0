/*
 * Runs ConfirmCheck in its own scope and returns true once it completes; exceptions propagate.
 */
package app.core

import kotlinx.coroutines.coroutineScope

class ConfirmSuspendAction(
    private val authManager: AuthManager,
    private val context: ConfirmRequest,
) {
    suspend operator fun invoke(): Boolean {
        coroutineScope { ConfirmCheck(authManager, context)() }
        return true
    }
}
