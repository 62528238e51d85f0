/*
 * Builds the phone settings screen from restart blocks, launched effects and the body lambda WI0,
 * and holds the dashboard view model and update check the screen reads. The body emits a column of
 * sections whose rows call back into AegisMainViewModel. "Check for updates" goes through
 * SettingsUpdateCheck.start, which sets updateRequestedState and emits UpdateCheckAnswer values on
 * updateEvents. TI0 turns those events into toasts, and VI0 installs an UpdateReady release while
 * the request is still pending. The dashboard view model derives its connection, device and
 * snapshot flows from the tunnel, routing settings, identity and auth managers.
 */
package app.core

import android.content.Context
import android.os.Build
import android.widget.Toast
import androidx.lifecycle.ViewModel
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.update.UpdateManifest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import java.io.File
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

// The phone settings screen's pieces (SettingsScreenKt.SettingsScreen): its restart blocks, effects, the
// settings body (WI0), the info dialog, the dashboard state it reads and the update check its "check for updates"
// starts.

private fun label(id: Int, composer: CoroutineScope3) = Flows.stringResource(id, composer)

// ---- the restart blocks: each composes its function again with the same arguments

class SettingsRowUpdate(private val title: String, private val onClick: BR, private val content: zR, private val changed: Int, private val kind: Int) :
    Function2<Any?, Any?, Any?> {
    // Calls the row again with the captured arguments. Only the changed flags differ: bit 0 is
    // set, which under Compose's restart convention makes the call run instead of being skipped.
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SettingsScreenKt.SettingsRow(title, onClick, content, composer as uv, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/**
 * Restart block for BrandHeader; only the changed flags are stored, because the header takes no
 * other input.
 */
class at(private val changed: Int, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SettingsScreenKt.BrandHeader(ComposeUtils.updateChangedFlags(changed or 1), composer as uv)
        return UnitMarker.INSTANCE
    }
}

/**
 * Restart block for ContentColumn; it replays the same content lambda with bit 0 added to its
 * changed flags.
 */
class Ua(private val changed: Int, private val kind: Int, private val content: St) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SettingsScreenKt.ContentColumn(content, composer as uv, ComposeUtils.updateChangedFlags(changed or 1))
        return UnitMarker.INSTANCE
    }
}

/**
 * Restart block for SettingsSection; defaults passes through unchanged, so parameters that were
 * left at their defaults stay defaulted when the section recomposes.
 */
class RI0(
    private val icon: XV?, private val title: String, private val subtitle: String?, private val subtitleColor: Long,
    private val onClick: zR?, private val showChevron: Boolean, private val trailingText: String?, private val changed: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SettingsScreenKt.SettingsSection(icon, title, subtitle, subtitleColor, onClick, showChevron, trailingText, composer as uv,
            ComposeUtils.updateChangedFlags(changed or 1), defaults)
        return UnitMarker.INSTANCE
    }
}

/**
 * Restart block for SettingsScreen; the ten captured arguments go back in the order of the
 * screen's parameters, so a new screen parameter must be added here in the same position.
 */
class SI0(
    private val onNavigateBack: zR, private val onNavigateToAccount: zR, private val onNavigateToDevices: zR,
    private val onNavigateToPoints: zR, private val onNavigateToOemGuide: zR, private val onNavigateToStatistics: zR,
    private val dpValue: DpValue?, private val aegisMainViewModel: AegisMainViewModel?,
    private val dashboardViewModel: SettingsDashboardViewModel?, private val session2: UpdateViewModel?, private val changed: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        SettingsScreenKt.SettingsScreen(onNavigateBack, onNavigateToAccount, onNavigateToDevices, onNavigateToPoints, onNavigateToOemGuide,
            onNavigateToStatistics, dpValue, aegisMainViewModel, dashboardViewModel, session2, composer as uv,
            ComposeUtils.updateChangedFlags(changed or 1), defaults)
        return UnitMarker.INSTANCE
    }
}


/** An effect's block (LaunchedEffect's suspend CoroutineScope.() -> Unit). */
abstract class SettingsEffect : DR {
    /**
     * Subclasses put the effect's work here; the scope is the one the effect hands in.
     */
    abstract suspend fun run(scope: CoroutineScope)

    /**
     * The untyped arguments are cast to CoroutineScope and Continuation<Unit>; run starts without
     * dispatching, and the call returns the suspension marker if run suspends.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, completion: Any?): Any? =
        suspend { run(scope as CoroutineScope) }.startCoroutineUninterceptedOrReturn(completion as Continuation<Unit>)
}

/**
 * A short toast that the three effects below use for every result the user sees.
 */
private fun toast(context: Context, text: String) = Toast.makeText(context, text, Toast.LENGTH_SHORT).show()

/** What a user's "check for updates" came to (AegisMainViewModel.updateEvents). */
enum class UpdateCheckAnswer : UpdateStatus { Available, UpToDate, Failed }

/** The user's update ended in a failure (its download or verification), with the update's own text for it. */
class UpdateDownloadFailed(@JvmField val reason: InstallErrorType) : UpdateStatus {
    /**
     * Example: ArchiveIdentityMismatch shares the integrity text with IntegrityCheckFailed; any
     * reason not listed here falls to the generic update_failed text.
     */
    fun textRes(): Int = when (reason) {
        InstallErrorType.NetworkError -> R.string.update_failed_network
        InstallErrorType.IntegrityCheckFailed, InstallErrorType.ArchiveIdentityMismatch -> R.string.update_failed_integrity
        InstallErrorType.TunnelReleaseTimeout -> R.string.update_failed_tunnel_release
        InstallErrorType.InstallPermissionMissing -> R.string.update_permission_explainer
        else -> R.string.update_failed
    }
}

/** The update check's results as toasts: available, up to date or failed. */
class TI0(
    private val viewModel: AegisMainViewModel, private val availableText: String, private val upToDateText: String,
    private val failedText: String, private val context: Context, completion: Continuation<*>?,
) : SettingsEffect() {
    override suspend fun run(scope: CoroutineScope) {
        // Collects for as long as the effect runs, so it stops only when the effect's scope is
        // cancelled. A status that matches no branch produces no toast, and a failed download's
        // text is resolved through textRes when the event arrives.
        viewModel.updateEventsFlow.collect { status ->
            when (status) {
                UpdateCheckAnswer.Available -> toast(context, availableText)
                UpdateCheckAnswer.UpToDate -> toast(context, upToDateText)
                UpdateCheckAnswer.Failed -> toast(context, failedText)
                is UpdateDownloadFailed -> toast(context, context.getString(status.textRes()))
            }
        }
    }
}

/** The diagnostics report's end as a toast: sent or failed (a report started after the screen opened). */
class UI0(
    private val viewModel: AegisMainViewModel, private val context: Context, private val sentText: String,
    private val failedText: String, completion: Continuation<*>?,
) : SettingsEffect() {
    override suspend fun run(scope: CoroutineScope) {
        // drop(1) skips the first value issueReport delivers on collection, so a Sent or Failed
        // left over from before the screen opened does not toast again. Only later states toast,
        // and states other than Sent or Failed are ignored.
        viewModel.issueReport.drop(1).collect { state ->
            when (state) {
                IssueReportState.Sent -> toast(context, sentText)
                IssueReportState.Failed -> toast(context, failedText)
                else -> {}
            }
        }
    }
}

/**
 * A downloaded release (the in-app update's) ready to install from [apk]; the settings install it when the
 * user asked for the update.
 */
data class UpdateReady(@JvmField val manifest: UpdateManifest, @JvmField val file: File, @JvmField val reason: InstallErrorType?) :
    UpdateUiState

/** Installs a ready release the user asked for, or sends them to the "install unknown apps" setting. */
class VI0(
    private val viewModel: AegisMainViewModel, private val context: Context, private val updates: UpdateViewModel,
    private val permissionRequiredText: String, private val failedText: String, private val state: uc0,
    private val requested: uc0, completion: Continuation<*>?,
) : SettingsEffect() {
    override suspend fun run(scope: CoroutineScope) {
        // Nothing happens unless the release state is an UpdateReady and the request flag is
        // exactly true; a false or null request leaves a ready release uninstalled.
        val ready = state.value as? UpdateReady ?: return
        if (requested.value != true) return
        // The request is consumed before the install is launched, so it ends whatever the launch
        // result turns out to be.
        viewModel.consumeAutoUpdateRequest()
        // PERMISSION_PENDING shows the permission text, LAUNCHED stays silent, and every other
        // result shows the failure text.
        when (CursorUtils.launchInstallOrPermission(context, updates, ready.file)) {
            InstallLaunchResult.PERMISSION_PENDING -> toast(context, permissionRequiredText)
            InstallLaunchResult.LAUNCHED -> {}
            else -> toast(context, failedText)
        }
    }
}

/**
 * "Check for updates": asks the update coordinator for the manifest, marks the request as the user's (the screen's
 * status line and the install follow it), and reports the answer (UpdateCheckResult) on the view model's events.
 */
object SettingsUpdateCheck {
    /**
     * The check runs in viewModelScope, so it keeps going after the screen leaves and stops only
     * when the view model is cleared.
     */
    @JvmStatic
    fun start(viewModel: AegisMainViewModel) {
        // Set before launching, so the status line shows the request at once instead of after the
        // check returns.
        viewModel.updateRequestedState.value = true
        viewModel.viewModelScope.launch {
            val answer = viewModel.appUpdateManager.checkForUpdate(true)
            // Read after the check returns, so it holds the state the check produced.
            val state = viewModel.appUpdateManager.updateState.value
            // A release found, or one already on its way (Busy), is available; no new release is up to date.
            val result = when (answer) {
                is UpdateCheckResult.Available, UpdateCheckResult.Busy -> UpdateCheckAnswer.Available
                // Example: NoUpdate while the state is Required still gives Available, because a
                // required release stays on offer; NoUpdate with any other state gives UpToDate.
                UpdateCheckResult.NoUpdate -> if (state is UpdateUiState.Required) UpdateCheckAnswer.Available else UpdateCheckAnswer.UpToDate
                UpdateCheckResult.Failed -> UpdateCheckAnswer.Failed
            }
            if (result == UpdateCheckAnswer.Available) {
                // The request stays pending for this release: once it is ready, the screen installs it.
                val manifest = AegisMainViewModel.manifestOf(state)
                // Records when the request was made and which manifest it was for; the manifest
                // can be null, as the check below allows.
                viewModel.autoUpdateRequest.pendingCheck = PendingCheck(System.currentTimeMillis(), manifest)
                // The release found is offered by Home's update banner (or the forced-update dialog), whose "update
                // now" fetches it: its progress is the row's status; a failure ends the request with its text.
                if (manifest != null && (state is UpdateUiState.Available || state is UpdateUiState.Required)) {
                    // A child of the check's coroutine. Launching it does not suspend, so the
                    // answer at the end is emitted first and any failure event follows later.
                    launch {
                        // Suspends until the update state reaches a failure, a ready release, up
                        // to date or idle. Only a failure is acted on, so a ready release keeps
                        // the request pending for VI0.
                        val end = viewModel.appUpdateManager.updateState.first {
                            it is UpdateFailure || it is UpdateReady || it is UpToDateState || it is IdleUpdateState
                        }
                        if (end is UpdateFailure) {
                            viewModel.updateRequestedState.value = false
                            viewModel.updateEvents.tryEmit(UpdateDownloadFailed(end.reason))
                        }
                    }
                }
            } else {
                // Nothing to install: the request ends with its answer.
                viewModel.updateRequestedState.value = false
            }
            // Emitted on every path after the flag has been updated; tryEmit does not wait for
            // collectors, so the coroutine ends right after it.
            viewModel.updateEvents.tryEmit(result)
        }
    }
}

// ---- the dashboard state the screen reads

/** A registered device of the account. */
data class Device(@JvmField val id: String, @JvmField val name: String)

/** The devices as the settings see them: the selected one is this install's. */
data class DeviceState(@JvmField val selectedDevice: Device?)

/** What is known about a device: its model and Android version. */
data class DeviceInfo(@JvmField val model: String, @JvmField val release: String)

/** A device's info, taken for [device]. */
data class DeviceSnapshot(@JvmField val device: Device?, @JvmField val info: DeviceInfo?)

/**
 * The settings' dashboard (the screen's second view model): the tunnel's connection (its device is this install's),
 * the devices, the preferences (the ad-block switch), this device's snapshot and the account's status.
 */
class SettingsDashboardViewModel(
    tunnelManager: TunnelManager, private val routingSettings: RoutingSettings, identity: DeviceIdentity, authManager: AuthManager,
) : ViewModel() {
    /**
     * Declared before connectionState and snapshot because their initializers read it; placed
     * below them, it would still be null when they run. A missing Build.MODEL gives an empty name.
     */
    private val thisDevice = Device(identity.deviceId(), Build.MODEL ?: "")

    /**
     * Started eagerly, with the current tunnel state already mapped as the initial value, so the
     * first read carries this device's id and name without waiting for an emission.
     */
    @JvmField
    val connectionState: StateFlow<ConnectionState> = tunnelManager.state.map { withThisDevice(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, withThisDevice(tunnelManager.state.value))

    /** A connected state names the device it serves: this install's. */
    private fun withThisDevice(state: ConnectionState): ConnectionState {
        // Every state other than ConnectedState passes through unchanged.
        if (state !is ConnectedState) return state
        // A new ConnectedState is built here, so the tunnel's own instance is not modified.
        return ConnectedState(state.startMs, state.serverName, state.sessionId).also {
            it.deviceId = thisDevice.id
            it.deviceName = thisDevice.name
        }
    }

    /**
     * Exposed read-only, and it only ever holds this install's device as the selected one.
     */
    @JvmField
    val deviceState: StateFlow<DeviceState> = kotlinx.coroutines.flow.MutableStateFlow(DeviceState(thisDevice))

    @JvmField
    val preferencesState: StateFlow<Boolean> = routingSettings.adBlockEnabled

    /**
     * Taken once at construction and again on each refresh; the type is nullable, but the code
     * here always stores a snapshot.
     */
    private val snapshot = kotlinx.coroutines.flow.MutableStateFlow<DeviceSnapshot?>(takeSnapshot())

    @JvmField
    val deviceSnapshot: StateFlow<DeviceSnapshot?> = snapshot

    /**
     * Reads the model and OS release from Build on each call; missing values become empty strings.
     */
    private fun takeSnapshot() = DeviceSnapshot(thisDevice, DeviceInfo(Build.MODEL ?: "", Build.VERSION.RELEASE ?: ""))

    /** Back on the screen: this device's snapshot is taken again (the system may have been updated meanwhile). */
    fun refresh() {
        snapshot.value = takeSnapshot()
    }

    @JvmField
    val statusState: StateFlow<AuthStatus> = authManager.authStateView
}

/** The resume refresh (ub kind 29): the dashboard takes this device's snapshot again. */
class ub(private val kind: Int, private val viewModel: SettingsDashboardViewModel) : zR {
    override fun invoke(): Any? {
        viewModel.refresh()
        return UnitMarker.INSTANCE
    }
}

// ---- the info dialog, the settings body

private class Act(private val block: () -> Unit) : zR, Clock3 {
    /**
     * Runs the wrapped block on the caller's thread and returns the unit marker, so one lambda can
     * serve as both a zR and a Clock3.
     */
    override fun invoke(): Any? {
        block()
        return UnitMarker.INSTANCE
    }

    /**
     * Clock3's entry point, delegating to invoke so that both interfaces behave the same.
     */
    override fun now(): Any? = invoke()
}

/** The diagnostics info dialog (the first commit's Builders.a): what diagnostics send, and Cancel. */
object SettingsInfoDialog {
    @JvmStatic
    fun show(onDismiss: zR, modifier: Any?, composer: uv, changed: Int) {
        // The title, text and button slots each get their own distinct key; each slot lambda casts
        // its composer to CoroutineScope3 before resolving its string.
        val title = SpringConfig(-1523476271, { c: Any?, _: Any? ->
            oT0.b(label(R.string.settings_diagnostics_enabled, c as CoroutineScope3), null, 0L, 0L, null, null, 0L, null, null, 0L, 0,
                false, 0, 0, null, c, 0, 0, 131070)
            UnitMarker.INSTANCE
        }, false)
        val text = SpringConfig(-1523476272, { c: Any?, _: Any? ->
            oT0.b(label(R.string.settings_diagnostics_enabled_subtitle, c as CoroutineScope3), null, 0L, 0L, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, c, 0, 0, 131070)
            UnitMarker.INSTANCE
        }, false)
        // The same onDismiss goes to the dialog and into its button content.
        qh0.a(onDismiss, SpringConfig(-1523476273, ComposableContent(9, onDismiss), false), modifier, null, null, title, text, null,
            0L, 0L, 0L, 0L, 0f, null, composer, 0, 0, 0)
    }
}

/** Where the settings' import row goes: the phone's route gives ServerImportRoute's opener. */
object SettingsImport {
    /**
     * The default yields null, so with no provider the body's import row does nothing when
     * clicked.
     */
    @JvmField
    val local = LocalKey("settings onImport") { null }
}

/**
 * Wraps the rows in a keyed lambda for ContentColumn with changed 0; each call in WI0 uses its own
 * key, from 2601 to 2605.
 */
private fun section(composer: uv, key: Int, rows: (uv) -> Unit) {
    SettingsScreenKt.ContentColumn(SpringConfig(key, { c: Any?, _: Any? -> rows(c as uv); UnitMarker.INSTANCE }, false), composer, 0)
}

private fun row(composer: uv, icon: XV, title: String, subtitle: String? = null, trailing: String? = null, onClick: (() -> Unit)?) {
    // A null onClick means no action and no chevron, so the row shows information only; the
    // subtitle colour and both flags are left at 0.
    SettingsScreenKt.SettingsSection(icon, title, subtitle, 0L, onClick?.let { Act(it) }, onClick != null, trailing, composer, 0, 0)
}

private fun switch(composer: uv, checked: Boolean, tag: String, onChange: (Boolean) -> Unit) {
    // Any value other than Boolean true reaches onChange as false.
    Toggles.toggle(checked, { value: Any? -> onChange(value == true); UnitMarker.INSTANCE }, composer, 0)
    // Tags the last child of the current node, which the toggle call has just emitted; if there
    // are no children, nothing is tagged.
    composer.currentNode().children.lastOrNull()?.semantics?.put("testTag", tag)
}

/** Tags the toggle card just emitted (its toggleable row, whose click runs the card's own callback). */
private fun tagToggle(composer: uv, tag: String) {
    // Searches every node under the current one for the last clickable node with a Boolean value;
    // if there is none, the tag is skipped without error.
    val toggle = composer.currentNode().all().lastOrNull { it.value is Boolean && it.onClick != null } ?: return
    toggle.semantics["testTag"] = tag
}

/** The ad-block switch: the first commit's ActionHandler2 case 20 (AegisMainViewModel::setAdBlockEnabled). */
private fun setAdBlock(vm: AegisMainViewModel, enabled: Boolean) {
    // Builds the bound handler for case 20 and invokes it at once with the new value.
    ActionHandler2(1, vm, AegisMainViewModel::class.java, "setAdBlockEnabled", "setAdBlockEnabled(Z)V", 0, 20).invoke(enabled)
}

private fun openLink(context: Context, url: String) {
    // Example: a mailto: URI uses ACTION_SENDTO so a mail app handles it; anything else, such as
    // an https link, uses ACTION_VIEW.
    val action = if (url.startsWith("mailto:")) android.content.Intent.ACTION_SENDTO else android.content.Intent.ACTION_VIEW
    try {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an Activity.
        context.startActivity(android.content.Intent(action, android.net.Uri.parse(url)).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: android.content.ActivityNotFoundException) {
        // When no app handles the intent, the failure is only logged, so the click has no visible
        // effect.
        Logs.w(e, "settings: nothing opens %s", url)
    }
}

/**
 * The settings body (SettingsScreen's content): the brand header, then the sections: language and ad blocking; the
 * account, devices (this device), points and statistics; protocol, import and the OEM guide; diagnostics and "report a
 * problem"; the links, "check for updates" with its status, the version and platform.
 */
class WI0(
    private val dpValue: DpValue?, private val connectedDeviceName: String?, private val onNavigateToAccount: zR,
    private val onNavigateToPoints: zR, private val aegisMainViewModel: AegisMainViewModel, private val onNavigateToOemGuide: zR,
    private val showInfoDialog: uc0, private val updateStatusText: String?, private val preferencesValue: uc0,
    private val deviceStateValue: uc0, private val statusValue: uc0, private val currentLanguage: String,
    private val showLanguageDialog: uc0, private val deviceInfo: DeviceInfo?, private val onNavigateToDevices: zR,
    private val onNavigateToStatistics: zR,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(modifier: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as uv
        val context = c.context()
        val vm = aegisMainViewModel
        val diagnosticsOn = yX.p(vm.diagnosticsEnabledFlow, c).value == true
        val sending = yX.p(vm.reportSending, c).value == true
        val report = yX.p(vm.issueReport, c).value
        // Only Boolean true counts as enabled; null or any other value reads as off.
        val adBlock = preferencesValue.value == true
        val onImport = c.consume(SettingsImport.local) as zR?
        val column = c.emit("column")
        // The column node gets the caller's modifier and the settings.body tag, then is pushed so
        // that every section below becomes its child.
        CoroutineScope3.applyModifier(column, modifier)
        column.semantics["testTag"] = "settings.body"
        c.push(column)
        try {
            SettingsScreenKt.BrandHeader(0, c)
            section(c, 2601) { s ->
                val languageName = SettingsScreenKt.languageOptions.firstOrNull { it.first == currentLanguage }?.second as Int?
                    ?: R.string.settings_language_system
                // The language code is looked up in languageOptions; an unknown code falls back to
                // the system label. A click only sets the dialog flag that opens the language
                // dialog.
                row(s, Channels.getLanguageIcon(), label(R.string.settings_language, s), label(languageName, s)) { showLanguageDialog.value = true }
                row(s, SmartIcons.autoMode(), label(R.string.settings_ad_block, s), label(R.string.settings_ad_block_subtitle, s)) {
                    // Sends the opposite of the value read when this body was composed.
                    setAdBlock(vm, !adBlock)
                }
                // The switch sends the value it reports instead of a flip; both paths end in
                // setAdBlock.
                switch(s, adBlock, "settings.adBlock") { setAdBlock(vm, it) }
            }
            section(c, 2602) { s ->
                // The first commit's account row (SettingsComposable kind 3): "manage account", the connected device under it.
                SettingsComposable(null, connectedDeviceName, Act { onNavigateToAccount.invoke() }).invoke(s, 0)
                // The device model is the trailing text; with no device info, the row has none.
                row(s, AppIcons.arrowRight(), label(R.string.account_devices_title, s), null, deviceInfo?.model) { onNavigateToDevices.invoke() }
                row(s, AppIcons.arrowRight(), label(R.string.points_title, s)) { onNavigateToPoints.invoke() }
                row(s, AppIcons.arrowRight(), label(R.string.settings_statistics, s)) { onNavigateToStatistics.invoke() }
            }
            section(c, 2603) { s ->
                row(s, AppIcons.arrowRight(), label(R.string.settings_protocol, s), null, label(R.string.settings_protocol_standard, s), null)
            }
            // The first commit's import and OEM guide rows (AnimationAction.OemImportSection).
            AnimationAction.OemImportSection(null, onNavigateToOemGuide, Act { onImport?.invoke() }, c, 0)
            section(c, 2604) { s ->
                row(s, AppIcons.arrowRight(), label(R.string.settings_diagnostics_enabled, s), label(R.string.settings_diagnostics_enabled_subtitle, s)) {
                    showInfoDialog.value = true
                }
                // The first commit's diagnostics card (SettingsComposable kind 4): the toggle card, then "report a problem",
                // which goes only while diagnostics are on, one at a time ("sending" under it meanwhile).
                SettingsComposable(vm, yX.p(vm.diagnosticsEnabledFlow, s), yX.p(vm.reportSending, s), 4).invoke(s, 0)
                // Runs right after the card, so the toggle the card just emitted is the node that
                // gets the tag.
                tagToggle(s, "settings.diagnostics")
                // Only Sent and Failed produce a line; every other state shows nothing.
                val reportLine = when (report) {
                    IssueReportState.Sent -> label(R.string.settings_diagnostics_report_sent, s)
                    IssueReportState.Failed -> label(R.string.settings_diagnostics_report_failed, s)
                    else -> null
                }
                if (reportLine != null) {
                    s.emit("text").text = reportLine
                }
            }
            section(c, 2605) { s ->
                // The first commit's about rows (AnimationAction.AboutSection): the links, "check for updates" with its
                // status, the version and platform.
                AnimationAction.AboutSection(updateStatusText, Act { SettingsUpdateCheck.start(vm) }, s, 0)
            }
        } finally {
            // Popped in finally, so the composer's node stack stays balanced even if a section
            // throws.
            c.pop()
        }
        return UnitMarker.INSTANCE
    }
}

/** The settings' installer (UpdateViewModel's): nothing ready until the in-app update stages an APK. */
object SettingsInstaller {
    /**
     * The installer starts with a null ready value. Its permission check casts the target to
     * Context and asks canRequestPackageInstalls. Its scope runs on the main dispatcher under a
     * SupervisorJob, so one failed child does not cancel the others.
     */
    @JvmStatic
    fun create(context: Context): ApkInstaller = ApkInstaller(context, kotlinx.coroutines.flow.MutableStateFlow<Any?>(null),
        { target: Any? -> (target as Context).packageManager.canRequestPackageInstalls() },
        CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.Main))
}
