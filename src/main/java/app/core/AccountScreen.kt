/*
 * Composes the account screen as one column. The column holds the Telegram title and status row,
 * then the account actions, then the subscription link, and while the sheet is visible a modal
 * link sheet is drawn outside the column. A launched effect opens each authorization page the view
 * model emits, using a VIEW intent. The remembered sheetVisible flag switches the screen between
 * the row and the sheet: the link button sets it and the sheet's hide callback clears it.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Intent
import androidx.lifecycle.viewmodel.CreationExtras
import com.jalsavik.aegissole.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// The account screen (AccountRoute), written plainly: its composable was missing. So far it holds the account's
// Telegram link: its status, "Link Telegram" (opens the link sheet, SettingsSheetContent kind 2) and "Unlink
// Telegram". Telegram's authorization page opens in the browser or Telegram.

fun AccountScreen(composer: CoroutineScope3, changed: Int) {
    // The restart group lets the runtime recompose just this function, and it must be paired with
    // the endRestartGroup at the end.
    composer.startRestartGroup(-1563290871)
    // The view model is scoped to the nearest ViewModelStoreOwner. Without one, the screen cannot
    // build it and fails at once.
    val owner = OwnerLookup.current(composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = ComposeUtils.t(TelegramLinkViewModel::class.java, owner, null, OwnerKt.r(owner, composer),
        CreationExtras.Empty, composer) as TelegramLinkViewModel
    // Collecting the flow as state makes every new link state recompose the screen.
    val linkState = FlowCollectKt.collectAsState(viewModel.state, composer) as StateHolder
    // The flag is remembered so it survives recomposition. It starts false, which shows the row.
    val sheetVisible = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
    val context = composer.context()
    // This collects for as long as the effect runs. FLAG_ACTIVITY_NEW_TASK lets the page open even
    // when the context is not an activity.
    val openPages: suspend CoroutineScope.() -> Unit = {
        viewModel.authorizationPages.collect { page ->
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, page).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                // If no app can open the page, the failure is logged and collection goes on to the
                // next page instead of ending the effect.
                Logs.w(e, "telegram link: nothing opens the authorization page")
            }
        }
    }
    // The effect is keyed on the view model, so collection restarts only for a new view model, not
    // on recomposition.
    ContextFactory.launchedEffect(composer, openPages, viewModel)
    val policy = ColumnLayout.columnMeasurePolicy(Arrangements.columnDefault, Alignments.centerHorizontally, composer, 48)
    composer.startReusableNode()
    // On the first composition the column node is created; on later passes the existing node is
    // reused. The measure policy is then set or updated.
    if (composer.inserting) composer.createNode(UiNodes.constructor) else composer.useNode()
    NodeUpdater.set(composer, UiNodes.setMeasurePolicy, policy)
    AuthScreens.AuthTitle(Flows.stringResource(R.string.settings_telegram_title, composer), null, true, composer, 0, 0)
    // status is null unless the link state is LinkReady, which covers loading and every other
    // state.
    val status = (linkState.value as? LinkReady)?.info
    // While the sheet shows, the link row is left out of the composition entirely, not just
    // hidden.
    if (sheetVisible.value == true) {
        // The sheet is modal: the row's buttons wait behind it.
    } else if (status?.linked == true) {
        // Shows the username, or else the display name, or else an empty string in the format
        // slot.
        AuthScreens.AuthSubtitle(Flows.stringResource(R.string.settings_telegram_linked,
            arrayOf<Any>(status.telegramUsername ?: status.telegramDisplayName ?: ""), composer), null, composer, 0)
        AuthScreens.LinkText(Flows.stringResource(R.string.settings_telegram_unlink, composer), { viewModel.unlink() }, null,
            true, composer, 0, 0)
    } else {
        // While the status is unknown, no subtitle appears and only the link button shows.
        if (status != null) {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.settings_telegram_not_linked, composer), null, composer, 0)
        }
        // The busy flag is status == null, so the button shows as busy until the link status is
        // known. Tapping it only opens the sheet.
        AuthScreens.ActionButton(Flows.stringResource(R.string.settings_telegram_link, composer), { sheetVisible.value = true },
            null, true, status == null, composer, 0, 0)
    }
    // The account actions and the subscription link are also dropped while the sheet is open.
    if (sheetVisible.value != true) AccountActions(composer)
    if (sheetVisible.value != true) ManageSubscription(composer)
    // endNode closes the column before the sheet, so the sheet is composed outside the column.
    composer.endNode()
    if (sheetVisible.value == true) {
        // hide clears the flag, and the next recomposition removes the sheet and brings back the
        // row. The same callback is passed to both the sheet and its content.
        val hide = Clock3 { sheetVisible.value = false; UnitMarker.INSTANCE }
        BottomSheets.sheet(hide, null, null, 0f, null, 0L, 0L, 0f, 0L, null, null, null,
            SettingsSheetContent(viewModel, hide, linkState, sheetVisible), composer, 0, 0)
    }
    composer.endRestartGroup()
}

// Who is signed in, sign-out (ReactivationViewModel.signOut) and account deletion (AccountDeletionJob).
private fun AccountActions(composer: CoroutineScope3) {
    val account = screenViewModel(AccountViewModel::class.java, composer)
    val deletion = screenViewModel(AccountDeletionViewModel::class.java, composer)
    val signOut = FlowCollectKt.collectAsState(account.uiState, composer).value as ReactivationUiState
    val deleting = FlowCollectKt.collectAsState(deletion.uiState, composer).value as AccountDeletionState
    // The signed-in line appears only when an e-mail is known.
    account.email()?.let {
        AuthScreens.AuthSubtitle(Flows.stringResource(R.string.account_signed_in_as, arrayOf<Any>(it), composer), null, composer, 0)
    }
    if (signOut.operationFailed) {
        AuthScreens.ErrorText(Flows.stringResource(R.string.account_sign_out_failed, composer), null, false, 0, composer, 0, 14)
    }
    // isBusy marks the sign-out button busy while a sign-out runs. A failure shows the error line
    // above it.
    AuthScreens.ActionButton(Flows.stringResource(R.string.account_sign_out, composer), { account.signOut() }, null, true,
        signOut.isBusy, composer, 0, 0)
    // Confirming and Deleting show the same confirmation block. During Deleting, the delete button
    // is busy and cancel is disabled, so a running deletion cannot be cancelled from this screen.
    when (deleting) {
        AccountDeletionState.Confirming, AccountDeletionState.Deleting -> {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.account_delete_confirm, composer), null, composer, 0)
            AuthScreens.ActionButton(Flows.stringResource(R.string.account_delete, composer), { deletion.delete() }, null, true,
                deleting == AccountDeletionState.Deleting, composer, 0, 0)
            AuthScreens.LinkText(Flows.stringResource(R.string.account_devices_cancel, composer), { deletion.cancel() }, null,
                deleting != AccountDeletionState.Deleting, composer, 0, 0)
        }
        else -> {
            // Idle and Failed show only the delete link. Failed adds an error line, which goes
            // away once ask moves the state to Confirming.
            if (deleting == AccountDeletionState.Failed) {
                AuthScreens.ErrorText(Flows.stringResource(R.string.account_delete_failed, composer), null, false, 0, composer, 0, 14)
            }
            AuthScreens.LinkText(Flows.stringResource(R.string.account_delete, composer), { deletion.ask() }, null, true, composer, 0, 0)
        }
    }
}

// Manage subscription opens the subscription portal in the browser (ActionTask case 2's
// ResolveSubscriptionTask over SubscriptionUrlProvider: the portal in the app's language, through the SSO link).
private fun ManageSubscription(composer: CoroutineScope3) {
    val portal = screenViewModel(SubscriptionUrlProvider::class.java, composer)
    val scope = ContextFactory.rememberCoroutineScope(composer)
    val context = composer.context()
    // Each tap launches ResolveSubscriptionTask in the remembered scope and hands it the context.
    AuthScreens.LinkText(Flows.stringResource(R.string.account_manage_subscription, composer),
        { scope.launch(block = ResolveSubscriptionTask(portal, context, null)) },
        null, true, composer, 0, 0)
}
