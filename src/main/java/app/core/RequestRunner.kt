package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

internal class RequestRunner(
  private val repository: RequestContext?,
  private val session: SubscribeHost,
  private val key: String,
  private val owner: PushOwner?,
  private val expected: RequestPending,
) {
  suspend fun CoroutineScope.run() {
    val state = session.state
    try {
      if (repository == null) {
        when (session.deviceService.list(key)) {
          LookupSucceeded -> {
            if (owner != null && session.authManager.isCurrentSession(owner)) {
              // A refresh failure is swallowed and still leads to RequestDone, but cancellation is
              // rethrown so the coroutine stops.
              val refreshed = runCatching { session.entitlementManager.refreshIfNeeded() }
              val error = refreshed.exceptionOrNull()
              if (error is CancellationException) throw error
              // The session is checked again because it may have changed while the refresh was
              // suspended.
              if (session.authManager.isCurrentSession(owner)) state.value = RequestDone
            }
          }
          LookupRejected, is LookupFailed -> state.value = RequestFailed()
        }
      } else {
        try {
          session.deviceProvisioner.revoke()
          if (owner != null && session.authManager.isCurrentSession(owner)) {
            state.value = RequestDone
          }
        } catch (cancelled: CancellationException) {
          // Cancellation must propagate. Only other failures become RequestFailed.
          throw cancelled
        } catch (ignored: Exception) {
          state.value = RequestFailed()
        }
      }
    } finally {
      // Leaves the pending state once the request is over.
      if (state.value == expected) state.value = RequestIdle
    }
  }
}
