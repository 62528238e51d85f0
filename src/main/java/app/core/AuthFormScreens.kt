/*
 * Composable screens written directly against the composer. Each opens a restart group, gets the
 * view model, collects one of its state flows, and lays out rows inside screenColumn. Field edits
 * go to the view model's setters, and button presses launch its suspending actions in a remembered
 * coroutine scope. The small helpers wrap AuthScreens calls with string resources, so each screen
 * reads as a list of rows.
 */
package app.core

import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.ui.navigation.ForgotPasswordRoute
import com.jalsavik.aegissole.ui.navigation.OTPRoute
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.launch

// The sign-in screens: by password (Login), by one-time code (OTP) and forgot password. Each shows the form
// of the auth view model (SearchController); its button submits through the view model, and the form's or
// the service's error shows below the fields. A successful sign-in leaves the screen through the app's
// redirect to the dashboard. Login also opens the Telegram sign-in sheet (Units.TelegramSupportDialog).

/** A centred column holding [content]. */
internal inline fun screenColumn(composer: CoroutineScope3, content: () -> Unit) {
    // The column's measure policy, built on each composition from the default arrangement and
    // centred alignment.
    val policy = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.centerHorizontally, composer, 48)
    composer.startReusableNode()
    // A new layout node is created only while the composer is inserting; on recomposition the
    // existing node is reused. The policy is set either way before content emits the children.
    if (composer.inserting) composer.createNode(UiNodes.constructor) else composer.useNode()
    NodeUpdater.set(composer, UiNodes.setMeasurePolicy, policy)
    content()
    composer.endNode()
}

/** The auth view model of the destination on screen (hiltViewModel()). */
private fun viewModel(composer: CoroutineScope3): SearchController {
    // With no owner this fails with IllegalStateException rather than returning null; every screen
    // calls it first.
    val owner = OwnerLookup.current(composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // Resolves the view model by class against that owner and its factory, so recompositions of a
    // screen reach the same instance.
    return ComposeUtils.t(SearchController::class.java, owner, null, OwnerKt.r(owner, composer), CreationExtras.Empty,
        composer) as SearchController
}

private fun title(label: Int, composer: CoroutineScope3) =
    AuthScreens.AuthTitle(Flows.stringResource(label, composer), null, true, composer, 0, 0)

private fun subtitle(value: String, composer: CoroutineScope3) = AuthScreens.AuthSubtitle(value, null, composer, 0)

private fun field(label: Int, value: String, onChange: (String) -> Unit, isPassword: Boolean, composer: CoroutineScope3) =
    AuthScreens.AuthTextField(Flows.stringResource(label, composer), value, onChange, null, null, 0, 0, isPassword,
        false, null, null, null, composer, 0, 0, 0)

private fun error(errorKey: String?, composer: CoroutineScope3) {
    // A null errorKey renders nothing; a key is turned into text by authErrorMessage.
    if (errorKey != null) AuthScreens.ErrorText(AuthScreens.authErrorMessage(errorKey, composer), null, false, 0, composer, 0, 14)
}

private fun primary(label: Int, loading: Boolean, composer: CoroutineScope3, onClick: () -> Unit) =
    AuthScreens.ActionButton(Flows.stringResource(label, composer), onClick, null, true, loading, composer, 0, 0)

private fun secondary(label: Int, composer: CoroutineScope3, onClick: () -> Unit) =
    AuthScreens.LinkText(Flows.stringResource(label, composer), onClick, null, true, composer, 0, 0)

fun LoginScreen(navigator: AppNavigator, composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1210771862)
    val viewModel = viewModel(composer)
    // Reading value subscribes the screen, so each emission of filterFlow recomposes it; the value
    // must be a FilterState, or the cast throws.
    val state = FlowCollectKt.collectAsState(viewModel.filterFlow, composer).value as FilterState
    // Work started from a click lives in this scope, because the click handler itself cannot
    // suspend.
    val scope = ContextFactory.rememberCoroutineScope(composer)
    // Remembered, so the sheet's open flag survives recompositions; false means closed.
    val telegram = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
    screenColumn(composer) {
        title(R.string.auth_login_title, composer)
        field(R.string.auth_email, state.query, viewModel::onLoginEmail, false, composer)
        field(R.string.auth_register_password_label, state.password, viewModel::onLoginPassword, true, composer)
        error(state.errorKey, composer)
        // The press only launches signIn; its progress and errors come back through filterFlow.
        primary(R.string.welcome_sign_in, state.loading, composer) { scope.launch { viewModel.signIn() } }
        secondary(R.string.auth_forgot_password, composer) { AppNavigator.navigateTo(navigator, ForgotPasswordRoute.INSTANCE) }
        secondary(R.string.auth_use_otp, composer) { AppNavigator.navigateTo(navigator, OTPRoute.INSTANCE) }
        secondary(R.string.auth_telegram_headline, composer) { telegram.value = true }
    }
    // The Telegram sign-in sheet; a finished sign-in leaves through the redirect, as the others do.
    if (telegram.value == true) {
        // One HideSheet serves both callbacks, so either way of leaving the sheet clears the flag.
        val hide = HideSheet(telegram)
        Units.TelegramSupportDialog(hide, hide, null, composer as UiComposer, 0)
    }
    composer.endRestartGroup()
}

fun OtpScreen(composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(1479330610)
    val viewModel = viewModel(composer)
    val state = FlowCollectKt.collectAsState(viewModel.otpFlow, composer).value as OtpUiState
    val scope = ContextFactory.rememberCoroutineScope(composer)
    screenColumn(composer) {
        title(R.string.auth_otp_title, composer)
        field(R.string.auth_email, state.email, viewModel::onOtpEmail, false, composer)
        // Before a code is sent, only the send button shows. Once state.sent is true, the screen
        // names the address the code went to and asks for it, and the button verifies instead. An
        // error shows in both stages.
        if (!state.sent) {
            error(state.errorKey, composer)
            primary(R.string.auth_otp_send, state.loading, composer) { scope.launch { viewModel.requestOtp() } }
        } else {
            subtitle(Flows.stringResource(R.string.auth_otp_sent, arrayOf<Any>(state.email), composer), composer)
            field(R.string.auth_otp_code_label, state.code, viewModel::onOtpCode, false, composer)
            error(state.errorKey, composer)
            primary(R.string.welcome_sign_in, state.loading, composer) { scope.launch { viewModel.verifyOtp() } }
        }
    }
    composer.endRestartGroup()
}

fun ForgotPasswordScreen(composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-300925118)
    val viewModel = viewModel(composer)
    val state = FlowCollectKt.collectAsState(viewModel.searchFlow, composer).value as SearchState
    val scope = ContextFactory.rememberCoroutineScope(composer)
    screenColumn(composer) {
        title(R.string.auth_forgot_title, composer)
        subtitle(Flows.stringResource(R.string.auth_forgot_subtitle, composer), composer)
        field(R.string.auth_email, state.email, viewModel::onResetEmail, false, composer)
        primary(R.string.auth_forgot_send, state.loading, composer) { scope.launch { viewModel.requestPasswordReset() } }
        // The sent notice shows only when the request completed without an error key; otherwise
        // any error shows. Both go through ErrorText, the notice with its third argument true.
        if (state.completed && state.errorKey == null) {
            AuthScreens.ErrorText(Flows.stringResource(R.string.auth_reset_sent, composer), null, true, 0, composer, 0, 14)
        } else {
            error(state.errorKey, composer)
        }
    }
    composer.endRestartGroup()
}

/** Hides a sheet: sets its visible state to false. */
private class HideSheet(private val visible: StateHolder) : Action, () -> Unit {
    /**
     * Setting the shared state recomposes LoginScreen, and the sheet is no longer shown.
     */
    override fun invoke() {
        visible.value = false
    }
}
