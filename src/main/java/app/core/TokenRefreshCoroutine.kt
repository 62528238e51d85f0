/*
 * Refreshes the session and turns any exception into a failed Result. Under the refresh lock, it
 * caches a successful result for the callback's owner and clears the manager's scope only if that
 * scope is still this callback. Last, it completes the callback's completion with the result,
 * outside the lock.
 */
package app.core

import java.util.concurrent.CancellationException

class TokenRefreshCoroutine(
    private val authManager: AuthManager,
    private val request: AuthRequest,
    private val key: String,
    private val callback: AuthCallback,
) {
    suspend operator fun invoke() {
        val result = try {
            authManager.refreshSession(request, key)
        } catch (e: CancellationException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(e)
        }

        synchronized(authManager.refreshLock) {
            result.getOrNull()?.let { refreshResult ->
                callback.owner?.let { refreshingOwner ->
                    authManager.cachedSession = CachedSession(
                        owner = refreshingOwner,
                        result = refreshResult,
                        expiresAtNanos = System.nanoTime() + AuthManager.REFRESH_WINDOW_NANOS,
                    )
                }
            }
            if (authManager.scope === callback) {
                authManager.scope = null
            }
        }
        callback.completion.complete(result)
    }
}
