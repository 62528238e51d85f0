/*
 * Runs a revoke request and records its outcome in session.state. Without a repository it calls
 * deviceService.revoke(key) and maps the outcome. With one it calls deviceProvisioner.revoke().
 * RequestDone is written only while authManager still treats owner's snapshot as current, and
 * failures write ErrorMarker. The finally block resets to RevokeIdle only if state still equals
 * expected, so any written result is kept.
 */
package app.core

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import app.core.DeviceActionOutcome.Failed as LookupFailed
import app.core.DeviceActionOutcome.Success as LookupSucceeded
import app.core.DeviceActionOutcome.Unauthorized as LookupRejected

internal class RequestRunner(
  private val repository: RequestContext?,
  private val session: DeviceCapViewModel,
  private val key: String,
  private val owner: Session?,
  private val expected: RevokeInProgress,
) {
  suspend fun CoroutineScope.run() {
    val state = session.state
    try {
      if (repository == null) {
        when (session.deviceService.revoke(key)) {
          LookupSucceeded -> {
            // With a null owner, a successful revoke writes nothing, and the finally block then
            // returns the state to RevokeIdle.
            if (owner != null && session.authManager.isSnapshotCurrent(owner)) {
              // Refresh failures are ignored apart from cancellation, which the next lines
              // rethrow.
              val refreshed = runCatching { session.entitlementManager.refreshIfNeeded() }
              val error = refreshed.exceptionOrNull()
              if (error is CancellationException) throw error
              // The snapshot is checked again because the refresh suspends and owner may have gone
              // stale meanwhile.
              if (session.authManager.isSnapshotCurrent(owner)) state.value = RequestDone
            }
          }
          LookupRejected, is LookupFailed -> state.value = ErrorMarker()
        }
      } else {
        try {
          session.deviceProvisioner.revoke()
          if (owner != null && session.authManager.isSnapshotCurrent(owner)) {
            state.value = RequestDone
          }
        } catch (cancelled: CancellationException) {
          // Cancellation is rethrown so the catch below does not turn it into an ErrorMarker.
          throw cancelled
        } catch (ignored: Exception) {
          state.value = ErrorMarker()
        }
      }
    } finally {
      // Leaves the pending state once the request is over.
      if (state.value == expected) state.value = RevokeIdle
    }
  }
}
