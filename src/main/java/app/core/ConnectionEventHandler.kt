/*
 * Handles connection command events by updating UI state, calling now() on a clock, or showing
 * short toasts, and maps status updates to messages on a message host. handleEvent first suspends
 * until statusState is null. It then drops notices the connection manager no longer treats as
 * current, and dispatches on the payload type. An intent payload sets statusState, so each later
 * event waits until that value is cleared back to null.
 */
package app.core

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.snapshotFlow
import com.jalsavik.aegissole.R
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

internal class ConnectionEventHandler(
  private val state: ConnectionState,
  private val settings: SettingsHolder,
  private val clock: Clock3,
  private val context: Context,
  private val navigator: Clock3,
  private val statusState: MutableState,
  private val errorState: MutableState,
) : FlowCollector<CommandEvent> {
  /**
   * Delegating to handleEvent lets this object be passed straight to a Flow's collect.
   */
  override suspend fun emit(value: CommandEvent) = handleEvent(value)

  suspend fun handleEvent(event: CommandEvent) {
    // Waits until no intent is pending before the event is handled.
    snapshotFlow { statusState.value }.first { it == null }
    val notice = event.event
    val payload = notice.payload
    val connectionManager = state.connectionManager
    // The check runs after the wait, so a notice that stopped being current while waiting is
    // dropped.
    if (!connectionManager.isNoticeCurrent(notice)) return
    when (payload) {
      is IntentPayload -> {
        // A non-null value here blocks every following handleEvent call at the snapshotFlow wait
        // until it is reset.
        statusState.value = payload.value
        settings.onIntent(payload.intent)
      }
      // Connected and disconnected payloads share one branch and only call now() on clock.
      ConnectedPayload, DisconnectedPayload -> clock.now()
      is ErrorPayload -> {
        errorState.value = payload
      }
      NoCandidatePayload -> {
        Toast.makeText(context, R.string.intent_no_candidate, Toast.LENGTH_SHORT).show()
        // The toast is shown first, then now() is called on navigator.
        navigator.now()
      }
      DegradedPayload -> {
        Toast.makeText(context, R.string.dashboard_connection_degraded, Toast.LENGTH_SHORT).show()
      }
      ConnectFailedPayload -> {
        Toast.makeText(context, R.string.dashboard_connect_failed, Toast.LENGTH_SHORT).show()
      }
      SignInRequiredPayload -> {
        Toast.makeText(context, R.string.dashboard_sign_in_required, Toast.LENGTH_SHORT).show()
      }
      NetworkErrorPayload -> {
        Toast.makeText(context, R.string.error_network, Toast.LENGTH_SHORT).show()
      }
    }
  }
}

/**
 * Turns each status update into one message for messageHost: counts are formatted, and reasons
 * pick one of five fixed strings.
 */
internal class StatusMessageCollector(
  private val messageHost: MessageHost,
  private val countFormat: String,
  private val firstMessage: String,
  private val secondMessage: String,
  private val thirdMessage: String,
  private val fourthMessage: String,
  private val fifthMessage: String,
) : FlowCollector<StatusUpdate> {
  override suspend fun emit(value: StatusUpdate) {
    // A count update passes its count to String.format with countFormat as the pattern.
    when (value) {
      is CountUpdate -> messageHost.showMessage(countFormat.format(value.count))
      is ReasonUpdate -> {
        // Each reason, by its position, has its own message.
        val message =
          when (value.reason.ordinal) {
            // For example, ordinal 2 selects thirdMessage, and any ordinal above 4 throws
            // NoWhenBranchMatchedException.
            0 -> firstMessage
            1 -> secondMessage
            2 -> thirdMessage
            3 -> fourthMessage
            4 -> fifthMessage
            else -> throw NoWhenBranchMatchedException()
          }
        messageHost.showMessage(message)
      }
    }
  }
}
