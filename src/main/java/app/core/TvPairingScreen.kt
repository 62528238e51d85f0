/*
 * Composable that gets the pairing view model from the current ViewModelStoreOwner, collects its
 * state and starts the pairing from a launched effect. It lays out a centred column: a title
 * first, then content chosen by the state type. A waiting state shows the code, an optional scan
 * payload, a countdown and a waiting line. A failed state shows an error line mapped from its key
 * and a button that asks the view model to retry. Any other state shows a looking-up button whose
 * click does nothing.
 */
package app.core

import androidx.lifecycle.viewmodel.CreationExtras
import com.jalsavik.aegissole.R
import kotlinx.coroutines.CoroutineScope

// The signed-out TV's pairing screen (TvPairingRoute), written plainly: its composable was missing. It shows
// the pairing's code, the payload the phone scans (aegissole://pair?t=...&v=1) and the time left while it
// waits for a signed-in phone to approve; an ended pairing shows why (expired, not found, rate-limited, ...)
// with Try again. An approved pairing signs the TV in and the app's redirect opens Home.

fun TvPairingScreen(composer: CoroutineScope3, changed: Int) {
    // Opened here and closed at the end, so every path through the when must reach
    // endRestartGroup.
    composer.startRestartGroup(1922406417)
    val owner = OwnerLookup.current(composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = ComposeUtils.t(PairingConsumerViewModel::class.java, owner, null, OwnerKt.r(owner, composer),
        CreationExtras.Empty, composer) as PairingConsumerViewModel
    // The cast assumes the view model only ever emits TvPairingUiState values.
    val state = FlowCollectKt.collectAsState(viewModel.state, composer).value as TvPairingUiState
    // Wraps start() as a suspend block so the effect can run it in a coroutine.
    val start: suspend CoroutineScope.() -> Unit = { viewModel.start() }
    // The view model is passed with the block as the effect's key argument.
    ContextFactory.launchedEffect(composer, start, viewModel)
    val policy = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.centerHorizontally, composer, 48)
    composer.startReusableNode()
    // A node is created only while inserting, which is the first composition; on later passes the
    // existing node is reused.
    if (composer.inserting) composer.createNode(UiNodes.constructor) else composer.useNode()
    NodeUpdater.set(composer, UiNodes.setMeasurePolicy, policy)
    AuthScreens.AuthTitle(Flows.stringResource(R.string.account_pair_title, composer), null, true, composer, 0, 0)
    when (state) {
        is TvPairingUiState.Waiting -> {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.auth_telegram_code_caption, composer), null, composer, 0)
            AuthScreens.AuthTitle(state.userCode, null, true, composer, 0, 0)
            // A waiting state with no payload skips that line and keeps the code and the
            // countdown.
            if (state.qrPayload != null) AuthScreens.AuthSubtitle(state.qrPayload, null, composer, 0)
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.auth_telegram_expires_in,
                arrayOf<Any>(state.secondsLeft), composer), null, composer, 0)
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.auth_telegram_waiting, composer), null, composer, 0)
        }
        is TvPairingUiState.Failed -> {
            // errorText sends any key it does not list to the internal-error line, e.g. a key of
            // "timeout".
            AuthScreens.ErrorText(Flows.stringResource(errorText(state.errorKey), composer), null, false, 0, composer, 0, 14)
            AuthScreens.ActionButton(Flows.stringResource(R.string.account_status_try_again, composer), { viewModel.retry() },
                null, true, false, composer, 0, 0)
        }
        else -> AuthScreens.ActionButton(Flows.stringResource(R.string.account_pair_cta_looking_up, composer), {}, null,
            true, true, composer, 0, 0)
    }
    // Closes the node opened by startReusableNode before the restart group ends, keeping the start
    // and end calls nested.
    composer.endNode()
    composer.endRestartGroup()
}

/** The line for an ended pairing's error key. */
private fun errorText(errorKey: String): Int = when (errorKey) {
    "expired" -> R.string.auth_telegram_expired
    "denied" -> R.string.auth_telegram_denied
    "not_found" -> R.string.account_pair_error_not_found
    "rate_limited" -> R.string.account_pair_error_rate_limited
    "unavailable" -> R.string.account_pair_error_disabled
    "network" -> R.string.account_pair_error_network
    else -> R.string.account_pair_error_internal
}
