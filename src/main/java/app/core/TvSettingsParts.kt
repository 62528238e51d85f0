/*
 * Small callable objects behind the TV settings screen. Content lambdas draw rows, dialog bodies,
 * buttons and the account card. Actions write the MutableValue flags that decide which dialog is
 * open: one object sets a flag and another clears it, and the composable that reads the flag shows
 * or hides the dialog. Restart blocks call the screen's composables again with the arguments they
 * captured. Sign-out is the only step that launches work: a coroutine waits for the account view
 * model to go idle before reporting success.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.jalsavik.aegissole.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// The TV settings screen's lambdas and restart blocks (ResultKt.SettingsScreen, SettingsRow,
// LanguageSettingsDialog, RoutingModeSection), written from their callers. The shrunk classes some callers name
// (SettingsComposable kind 5, ToggleAction kinds 28/29, LambdaAdapter kind 26, DismissAction kind 12) carry many
// other kinds and stay out of the build; the language dialog and its restart (LanguageListContent, ActionDispatcher2
// kind 5) and SettingsRow's restart (ActionInvoker) are the first commit's.

/** Opens a link (privacy, terms) outside the app. */
internal fun openTvLink(context: Context, url: String) {
    // Only a missing handler is caught; it is logged with the URL and the click has no other
    // effect.
    try {
        // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an activity start the viewer.
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Logs.w(e, "tv settings: nothing opens %s", url)
    }
}

/**
 * The routing-mode dialog's body: the title, then Smart and Global with their subtitles; the current one is
 * marked, and choosing one hands it to onSelect (which keeps it and closes the dialog).
 */
class RoutingModeContent(@JvmField val onSelect: ValueCallback, @JvmField val current: ResultItem, @JvmField val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        pointsColumn(c) {
            AuthScreens.AuthTitle(Flows.stringResource(R.string.settings_routing_mode, c), null, false, c, 0, 0)
            // The order of this list is the order on screen, Smart first.
            val options = listOf(
                Triple(ResultItem.Smart, R.string.settings_routing_smart, R.string.settings_routing_smart_subtitle),
                Triple(ResultItem.Global, R.string.settings_routing_global, R.string.settings_routing_global_subtitle),
            )
            for ((mode, name, subtitle) in options) {
                val label = Flows.stringResource(name, c)
                // The check mark goes on the option equal to current. With current Global, the
                // second button reads "✓ " plus its label. A click passes that option's own mode
                // to onSelect.
                MaterialNodes.labelButton(c, if (mode == current) "✓ $label" else label, Clock3 { onSelect.invoke(mode) }, null, true)
                text(c, Flows.stringResource(subtitle, c))
            }
        }
        return UnitMarker.INSTANCE
    }
}

/** RoutingModeSection's restart block. */
class RoutingModeRecomposer(
    @JvmField val current: ResultItem,
    @JvmField val onSelect: ValueCallback,
    @JvmField val onDismiss: UiAction,
    @JvmField val changed: Int,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Ors bit 1 into changed before recomputing the flags, e.g. 0 becomes 1, and hands the
        // captured arguments back so the section redraws with what it last had.
        ResultKt.RoutingModeSection(current, onSelect, onDismiss, composer as ComposerImpl, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/** A settings row's content (SettingsComposable kind 5): its icon, its label and, when given, its subtitle. */
class SettingsRowContent(@JvmField val kind: Int, @JvmField val icon: ImageVector?, @JvmField val subtitle: String?, @JvmField val label: String) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        MaterialNodes.icon(c, icon, null, null)
        text(c, label)
        // A null subtitle adds no second line, so a row shows one or two texts after its icon.
        if (subtitle != null) text(c, subtitle)
        return UnitMarker.INSTANCE
    }
}

/** Opens a dialog (ToggleAction kinds 28 language, 29 routing mode): sets its flag. */
class ShowDialogAction(@JvmField val kind: Int, @JvmField val shown: MutableValue) : UiAction {
    override fun invoke(): Any? {
        // Every instance writes true, whatever its kind; which dialog opens depends only on the
        // flag it was given.
        shown.setValue(true)
        return UnitMarker.INSTANCE
    }
}

/** A dialog flag's action: kind 0 opens the sign-out dialog; 1, 2 and 3 close the language, routing and sign-out dialogs. */
class FlagSetter(@JvmField val kind: Int, @JvmField val flag: MutableValue) : UiAction {
    override fun invoke(): Any? {
        // Only kind 0 writes true. Any other kind writes false; for example, kind 2 closes the
        // dialog whose flag it holds.
        flag.setValue(kind == 0)
        return UnitMarker.INSTANCE
    }
}

/**
 * The sign-out dialog's confirm button: closes the dialog and marks the row "signing out" while the account view
 * model signs out (the tunnel first, then the session); done, the row comes back and, unless it failed,
 * onSignedOut runs.
 */
class SignInContent(
    @JvmField val account: AccountViewModel,
    @JvmField val scope: CoroutineScope,
    @JvmField val onSignedOut: UiAction,
    @JvmField val shown: MutableValue,
    @JvmField val signingOut: MutableValue,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        MaterialNodes.labelButton(c, Flows.stringResource(R.string.account_sign_out, c), Clock3 {
            // The dialog closes and the row's busy flag is set before any sign-out work starts.
            shown.setValue(false)
            signingOut.setValue(true)
            scope.launch {
                account.signOut()
                // first suspends until an emitted state is not busy, and that state's
                // operationFailed decides whether onSignedOut runs.
                val end = account.uiState.first { !it.isBusy }
                // Cleared on both outcomes, so a failed sign-out still brings the row back.
                signingOut.setValue(false)
                if (!end.operationFailed) onSignedOut.invoke()
            }
        }, null, true)
        return UnitMarker.INSTANCE
    }
}

/** The sign-out dialog's dismiss button (DismissAction kind 12): Cancel closes it. */
class SignOutCancelButton(@JvmField val kind: Int, @JvmField val shown: MutableValue) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Cancel only clears the dialog flag; nothing else changes.
        MaterialNodes.labelButton(c, Flows.stringResource(R.string.settings_cancel, c), Clock3 { shown.setValue(false) }, null, true)
        return UnitMarker.INSTANCE
    }
}

/** The account card's content (kind 7): who is signed in on this TV. */
class ButtonContent(@JvmField val kind: Int, @JvmField val account: AccountViewModel) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Read on each composition; with no email the card draws nothing.
        val email = account.email()
        if (email != null) text(c, email)
        return UnitMarker.INSTANCE
    }
}

/** The sign-out dialog's title (shape) and text (elevation), the screen's static composable lambdas. */
object SurfaceDefaults {
    /**
     * Kotlin builds this object once, on first use, so every composition shares these two lambdas.
     */
    @JvmField
    val shape = SpringConfig(-1906551215, { c: Any?, _: Any? ->
        AuthScreens.AuthTitle(Flows.stringResource(R.string.settings_sign_out_confirm, c as CoroutineScope3), null, false, c, 0, 0)
        UnitMarker.INSTANCE
    }, false)

    @JvmField
    val elevation = SpringConfig(-1906551216, { c: Any?, _: Any? ->
        text(c as CoroutineScope3, Flows.stringResource(R.string.tv_sign_out_explanation, c))
        UnitMarker.INSTANCE
    }, false)
}

/** SettingsScreen's restart block. */
class SettingsScreenLambda(
    @JvmField val onNavigateBack: UiAction,
    @JvmField val onOpenPrivacy: UiAction,
    @JvmField val onOpenTerms: UiAction,
    @JvmField val onSignedOut: UiAction,
    @JvmField val settings: AegisMainViewModel,
    @JvmField val account: AccountViewModel,
    @JvmField val changed: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Passes every captured argument through unchanged, so the screen recomposes with the same
        // callbacks and view models.
        ResultKt.SettingsScreen(onNavigateBack, onOpenPrivacy, onOpenTerms, onSignedOut, settings, account, composer as ComposerImpl,
            ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}
