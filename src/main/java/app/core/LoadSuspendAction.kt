/*
 * Runs the auth manager's load with the revocation claim on the IO dispatcher, returning its
 * result.
 */
package app.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSuspendAction(
    private val authManager: AuthManager,
    private val revocationClaim: AuthRevocationClaim,
) {
    suspend operator fun invoke() = withContext(Dispatchers.IO){
        authManager.load(revocationClaim)
    }
}
