/*
 * Holds composable pieces for the TV locations screen and for the settings sections. These are
 * click handlers that launch outside activities through intents, restart blocks that replay a
 * composable with captured arguments and forced flags, and content lambdas that lay out rows and
 * text. Several classes serve more than one caller and choose their branch by kind. Settings rows
 * share the private row helper, and plain text goes through locText. vd0 builds the locations
 * list. f1, X2 and Nu fill the dialogs that the list raises through shared state holders:
 * showPremiumDialog and the error message.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.jalsavik.aegissole.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation

// AnimationAction's lambdas and restart blocks, written from their callers: the TV locations screen
// (LocationsScreen: its list vd0, its dialogs' slots f1/X2/Nu, its focus effect AZ0, the TV top bar and rows ui0) and
// the settings sections (AboutSection, OemImportSection, ProfileSection, SettingsLinkRow, PermissionSection,
// SettingsToggleCard, SettingsToggleRow), which no screen calls; and the plain types its other functions name.

private fun locText(composer: CoroutineScope3, value: String) {
    // The rows, the dialogs and the TV bar all route their plain text through this one call, so
    // text looks the same everywhere.
    TextComposables.Text(value, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
}

private fun row(composer: uv, icon: XV, title: String, subtitle: String?, onClick: zR?) {
    // Passes onClick and, right after it, whether one was given. A display-only row with a null
    // onClick, such as the e-mail, plan and granted-permission rows, is therefore handed false as
    // well.
    SettingsScreenKt.SettingsSection(icon, title, subtitle, 0L, onClick, onClick != null, null, composer, 0, 0)
}

/**
 * The restart blocks of AboutSection (kind 16: the app version and the update check) and of LocationsScreen
 * (kind 21: back and its view model).
 */
class Na : Function2<Any?, Any?, Any?> {
    /**
     * kind selects the composable to replay in invoke. appVersion is set only by the about-section
     * constructor, and viewModel only by the locations constructor.
     */
    private val kind: Int
    private val changed: Int
    private val appVersion: String?
    private val action: zR
    private val viewModel: ServerListViewModel?

    constructor(appVersion: String?, onCheckUpdates: zR, changed: Int, kind: Int) {
        // About-section form: stores the version and the update-check action, and leaves the view
        // model null.
        this.kind = kind
        this.changed = changed
        this.appVersion = appVersion
        this.action = onCheckUpdates
        this.viewModel = null
    }

    /**
     * Locations form: stores the back action and the view model, and leaves the version null.
     */
    constructor(changed: Int, kind: Int, onNavigateBack: zR, viewModel: ServerListViewModel?) {
        this.kind = kind
        this.changed = changed
        this.appVersion = null
        this.action = onNavigateBack
        this.viewModel = viewModel
    }

    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // The forced flags are computed once before the branch, so whichever screen is replayed
        // gets the same value.
        val flags = ComposeUtils.updateChangedFlags(changed or 1)
        // Only kind 21 replays LocationsScreen. Every other kind, including 16, replays
        // AboutSection.
        if (kind == 21) {
            AnimationAction.LocationsScreen(action, viewModel, composer as uv, flags)
        } else {
            AnimationAction.AboutSection(appVersion, action, composer as uv, flags)
        }
        return UnitMarker.INSTANCE
    }
}

/** OemImportSection's rows (kind 7): import servers, and the OEM guide. */
class l1(private val kind: Int, private val onImport: zR, private val onNavigateToOemGuide: zR) : Function2<Any?, Any?, Any?> {
    /**
     * Both rows are always clickable because both handlers have non-null types. The guide row has
     * no subtitle.
     */
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as uv
        row(c, fi0.o(), Flows.stringResource(R.string.servers_import_title, c), Flows.stringResource(R.string.servers_import_row_subtitle, c), onImport)
        row(c, Wl.W(), Flows.stringResource(R.string.oem_guide_title, c), null, onNavigateToOemGuide)
        return UnitMarker.INSTANCE
    }
}

/** OemImportSection's restart block (kind 11). */
class zg(
    private val model: SettingsSectionsModel?, private val onNavigateToOemGuide: zR, private val onImport: zR,
    private val changed: Int, private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Passes model straight through, and it may be null. changed | 1 forces the replay as in
        // the other restart blocks.
        AnimationAction.OemImportSection(model, onNavigateToOemGuide, onImport, composer as uv, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/**
 * What the settings' profile and permission sections read: the account's e-mail (i) and plan (k), whether the
 * permission was asked (p) and the notification permission's state (n).
 */
class SettingsSectionsModel : androidx.lifecycle.ViewModel() {
    /**
     * Each flow starts at a fixed value: the e-mail and plan start as null, and asked starts as
     * false. They are exposed as read-only StateFlow types.
     */
    @JvmField val i: StateFlow<String?> = MutableStateFlow(null)
    @JvmField val k: StateFlow<String?> = MutableStateFlow(null)
    @JvmField val p: StateFlow<Boolean> = MutableStateFlow(false)
    /**
     * Starts as Enabled, so the permission row's title reads that constant's name until the state
     * changes.
     */
    @JvmField val n: StateFlow<PermissionState> = MutableStateFlow(PermissionState(PermissionStatus.Enabled))
}

/** The notification permission's state as the permission section reads it (b: its status). */
class PermissionState(@JvmField val b: PermissionStatus)

/** ProfileSection's rows (kind 4): the account's e-mail and plan. */
class Z2(private val model: SettingsSectionsModel, private val email: uc0, private val plan: uc0, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as uv
        // The e-mail row shows the current e-mail as its subtitle, or no subtitle while the e-mail
        // is null. Both rows pass a null click handler, so neither is clickable.
        row(c, AY.G(), Flows.stringResource(R.string.auth_email, c), email.getValue() as String?, null)
        (plan.getValue() as String?)?.let { row(c, Wl.W(), it, null, null) }
        return UnitMarker.INSTANCE
    }
}

/** The restart blocks of ProfileSection (kind 0) and PermissionSection (kind 1). */
class II0(private val model: SettingsSectionsModel?, private val changed: Int, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        val flags = ComposeUtils.updateChangedFlags(changed or 1)
        // Kind 0 replays ProfileSection, and any other kind replays PermissionSection. Both
        // receive the same forced flags.
        if (kind == 0) AnimationAction.ProfileSection(model, composer as uv, flags)
        else AnimationAction.PermissionSection(model, composer as uv, flags)
        return UnitMarker.INSTANCE
    }
}

/** A link row's click (kind 0): opens the link (a web page, or mail for mailto:) outside the app. */
class JI0(private val kind: Int, private val url: String, private val context: Context) : zR {
    override fun invoke(): Any? {
        // A url that starts with "mailto:" gets ACTION_SENDTO, and any other url, such as an https
        // page, gets ACTION_VIEW. The check is case-sensitive, so "MAILTO:" takes the view path.
        val action = if (url.startsWith("mailto:")) Intent.ACTION_SENDTO else Intent.ACTION_VIEW
        try {
            // FLAG_ACTIVITY_NEW_TASK is needed because the captured context may not be an
            // activity.
            context.startActivity(Intent(action, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
            // When no app handles the intent, the failure is only logged, with the url passed as
            // the format argument.
            Logs.w(e, "settings: nothing opens %s", url)
        }
        return UnitMarker.INSTANCE
    }
}

/** SettingsLinkRow's restart block (kind 5). */
class Ta(private val icon: XV, private val labelRes: Int, private val url: String, private val changed: Int, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // Replays SettingsLinkRow with its icon, label resource and url. changed | 1 forces the
        // call.
        AnimationAction.SettingsLinkRow(icon, labelRes, url, composer as uv, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/**
 * PermissionSection's row: the notification permission; when the user refused it, a tap opens the app's
 * notification settings.
 */
class SA0(
    private val model: SettingsSectionsModel, private val denied: Boolean, private val context: Context,
    private val asked: uc0, private val state: uc0,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as uv
        // Reads the state while composing, so the row title follows the latest status. The title
        // is the enum constant's declared name.
        val status = (state.getValue() as PermissionState).b
        // A tap handler exists only when denied is true. Otherwise row receives null, and the
        // status row only displays.
        val open = if (!denied) null else zR {
            try {
                // EXTRA_APP_PACKAGE points the settings screen at this app's own notification
                // page. A device with no screen for this action lands in the catch, which only
                // logs.
                context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: ActivityNotFoundException) {
                Logs.w(e, "settings: no notification settings")
            }
            UnitMarker.INSTANCE
        }
        row(c, Wl.W(), status.name, null, open)
        return UnitMarker.INSTANCE
    }
}

/** SettingsToggleCard's restart block. */
class oj0(
    private val icon: XV, private val label: String, private val checked: Boolean, private val description: String?,
    private val enabled: Boolean, private val onToggle: BR, private val changed: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // defaults is passed through unchanged, while changed gets its lowest bit set to force the
        // replay.
        AnimationAction.SettingsToggleCard(icon, label, checked, description, enabled, onToggle, composer as uv,
            ComposeUtils.updateChangedFlags(changed or 1), defaults)
        return UnitMarker.INSTANCE
    }
}

/** SettingsToggleRow's content: the label (marked when selected), the subtitle and the trailing text. */
class zZ0(
    private val highlighted: Boolean, private val enabled: Boolean, private val iconRes: Int?, private val trailingText: String?,
    private val selected: Boolean, private val label: String, private val subtitle: String?,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // When selected, the check mark is drawn before the label, so a selected row shows two
        // texts ahead of any subtitle.
        if (selected) locText(c, "✓")
        locText(c, label)
        // isNullOrEmpty skips both null and "", so an empty subtitle adds no blank text line.
        if (!subtitle.isNullOrEmpty()) locText(c, subtitle)
        // The trailing text follows the same rule and is drawn last, after the subtitle.
        if (!trailingText.isNullOrEmpty()) locText(c, trailingText)
        return UnitMarker.INSTANCE
    }
}

/** SettingsToggleRow's restart block. */
class yZ0(
    private val label: String, private val subtitle: String?, private val iconRes: Int?, private val selected: Boolean,
    private val enabled: Boolean, private val highlighted: Boolean, private val trailingText: String?, private val onClick: zR,
    private val modifier: Na0?, private val changed: Int, private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        AnimationAction.SettingsToggleRow(label, subtitle, iconRes, selected, enabled, highlighted, trailingText, onClick, modifier,
            composer as uv, ComposeUtils.updateChangedFlags(changed or 1), defaults)
        return UnitMarker.INSTANCE
    }
}

/** The TV's top bar (c: the title and its Done button) and focusable row (b: a clickable row around content). */
object ui0 {
    @JvmStatic
    fun c(title: String, doneLabel: String, onDone: zR, modifier: Any?, composer: CoroutineScope3, changed: Int) {
        // The row node is pushed so the title and the button are emitted inside it. The finally
        // block pops it even if a child throws, which keeps later emissions from nesting under
        // this bar.
        val bar = composer.emit("row")
        CoroutineScope3.applyModifier(bar, modifier)
        composer.push(bar)
        try {
            locText(composer, title)
            // The button wraps onDone in a Clock3, so the press simply runs onDone.
            MaterialNodes.labelButton(composer, doneLabel, Clock3 { onDone.invoke() }, null, true)
        } finally {
            composer.pop()
        }
    }

    @JvmStatic
    fun b(onClick: zR, modifier: Any?, ignored: Boolean, content: Any?, composer: CoroutineScope3, changed: Int, defaults: Int) {
        val node = composer.emit("row")
        CoroutineScope3.applyModifier(node, modifier)
        // The click handler goes on the node before it is pushed and returns Unit, so onClick's
        // own result is dropped.
        node.onClick = { onClick.invoke(); kotlin.Unit }
        composer.push(node)
        // content is cast without a check to a two-argument function and invoked with this
        // composer and 0 flags. Any other type fails with ClassCastException, and the finally
        // block still pops the node.
        try {
            (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
        } finally {
            composer.pop()
        }
    }
}

/** LocationsScreen's start effect: asks focus for the list (the TV's first focus). */
class AZ0(private val focus: DP, completion: Continuation<*>?) : DR {
    override fun invoke(scope: Any?, completion: Any?): Any? {
        // Returns without suspending, so the effect finishes as soon as focus has been requested.
        focus.requestFocus()
        return kotlin.Unit
    }
}

/**
 * The TV locations list (LocationsScreen's lazy content): the automatic location first, the residential section
 * (when the picker's feature switch is on; ResidentialSectionUi: without its plan the picker's refusal shows the premium
 * dialog), then each country's header and, when
 * open, its servers with their tier labels (a locked server's tap shows its lock message, the code's lock rule). Choosing
 * a server selects it and goes back; the automatic location is ScreenContent's default kind (ConnectActionRequest case 8:
 * with a manual selection it raises the premium dialog's flag, else it clears the override and goes back).
 */
class vd0(
    private val picker: ResidentialPickerViewModel,
    private val focus: DP,
    private val servers: uc0,
    private val viewModel: ServerListViewModel,
    private val onNavigateBack: zR,
    private val showPremiumDialog: uc0,
    private val errorMessage: uc0,
) : BR {
    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        // Reads the current server state once per build of the list. Items are added in this
        // order: the automatic entry, the residential section, the empty marker, then each group's
        // header and servers.
        val ui = servers.getValue() as ServerListUiState
        // Adapts onNavigateBack to Action0 so the residential section and the server content can
        // call it.
        val back = object : Action0 {
            override fun invoke(): Any? = onNavigateBack.invoke()
        }
        list.item("tv_auto", null, ComposableBlock(916733545, ScreenContent(focus, servers, viewModel, onNavigateBack, showPremiumDialog), true))
        if (picker.featureEnabled) {
            // Sets the shared premium flag to true. f1 of kind 10 sets it back to false.
            val premium = Clock3 { showPremiumDialog.setValue(true); UnitMarker.INSTANCE }
            list.item("tv_residential", null, ComposableBlock(916733546, SectionContent(picker, back, premium, 5), true))
        }
        // The empty marker appears only when the catalog is empty and no refresh is running.
        // During a refresh, an empty catalog shows just the automatic and residential items.
        if (ui.catalogEmpty && !ui.refreshing) {
            list.item("tv_empty", null, NotificationTypes.typeGamma)
        }
        for (group in ui.groups) {
            // Keys add a prefix to the country code, so code "DE" yields "country_DE" and
            // "servers_DE". A header and its servers never clash, but each country code must
            // appear in only one group.
            list.item("country_" + group.countryCode, null, ComposableBlock(916733547, HeaderContent(4, group, viewModel), true))
            // A collapsed group adds only its header item, and its servers item appears once
            // isExpanded is true.
            if (group.isExpanded) {
                list.item("servers_" + group.countryCode, null, ComposableBlock(916733548, ScreenContent(group, viewModel, back, null, null, 5), true))
            }
        }
        return UnitMarker.INSTANCE
    }
}

/** The dialogs' confirm buttons: kind 10 closes the premium dialog, kind 11 the error message. */
class f1(private val kind: Int, private val state: uc0) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        MaterialNodes.labelButton(c, Flows.stringResource(R.string.tv_done, c), Clock3 {
            // Kind 11 writes null into the error holder, and any other kind writes false into the
            // premium flag. Each holder's value closes its dialog.
            state.setValue(if (kind == 11) null else false)
            UnitMarker.INSTANCE
        }, null, true)
        return UnitMarker.INSTANCE
    }
}

/** The error dialog's text (kind 2): the message. */
class X2(private val message: String, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // Shows the message captured when the dialog's text block was built.
        locText(composer as CoroutineScope3, message)
        return UnitMarker.INSTANCE
    }
}

/** The premium dialog's title (c) and text (d): the picker's plan refusal (residential.error.platinum_required). */
object Nu {
    /**
     * Both are fields created once, so every premium dialog reuses the same two lambda instances.
     */
    @JvmField
    val c: Function2<Any?, Any?, Any?> = { composer: Any?, _: Any? ->
        val cs = composer as CoroutineScope3
        locText(cs, Flows.stringResource(R.string.paywall_feature_residential, cs))
        UnitMarker.INSTANCE
    }

    @JvmField
    val d: Function2<Any?, Any?, Any?> = { composer: Any?, _: Any? ->
        val cs = composer as CoroutineScope3
        locText(cs, ResidentialSectionUi.message("residential.error.platinum_required", cs))
        UnitMarker.INSTANCE
    }
}

/** Whether the account may use a plan-gated feature: sign in first, still checking, a plan needed, or eligible. */
enum class PlanEligibility { CHECKING, ELIGIBLE, PLAN_REQUIRED, SIGN_IN_REQUIRED }

/** A device provisioning's choice (the selected exit) that parseDeviceResponse is handed. */
class ProvisionSelection

/** What parseDeviceResponse decides for a device's response. */
class RetryDecision

/** A device provisioning response the app cannot use (its reason, e.g. "invalid_response"). */
class ProvisionException(reason: String) : Exception(reason)
