/*
 * Composes the devices screen. screenViewModel fetches the destination's DeviceViewModel, and
 * DevicesScreen collects its list, status and operation flows and remembers three pieces of UI
 * state. ScreenContent draws the shared parts from a read-only list holder. DeviceRow then adds,
 * for each loaded device, its error lines and its menu, and for the row being edited the rename
 * field with Save and Cancel.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.CreationExtras
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.Device

// The devices screen (DevicesRoute): the first commit's ScreenContent kind 1 draws the title, loading, an error with
// Retry, the slots card, an over-limit card when more slots are used than the plan allows, and the list with the
// current device marked; the rename editor (ScreenContentLambda kind 3) stays out of the build and is written here.
// A row opens its menu (SettingsSheetContent kind 0, in the build): Rename (a name that is blank or unchanged is not
// offered) and Remove (not for the current device).

/** The screen's view model of its destination (hiltViewModel()). */
internal fun <T : ViewModel> screenViewModel(type: Class<T>, composer: CoroutineScope3): T {
    // With no ViewModelStoreOwner in the composition there is no store to keep the view model in,
    // so this throws instead of creating one.
    val owner = OwnerLookup.current(composer)
        ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    @Suppress("UNCHECKED_CAST")
    return ComposeUtils.t(type, owner, null, OwnerKt.r(owner, composer), CreationExtras.Empty, composer) as T
}

private fun text(value: String, composer: CoroutineScope3) = AuthScreens.AuthSubtitle(value, null, composer, 0)

private fun button(label: String, enabled: Boolean, composer: CoroutineScope3, onClick: () -> Unit) =
    AuthScreens.LinkText(label, onClick, null, enabled, composer, 0, 0)

fun DevicesScreen(composer: CoroutineScope3, changed: Int) {
    composer.startRestartGroup(-1431150712)
    val viewModel = screenViewModel(DeviceViewModel::class.java, composer)
    // The outcome is null before the first answer, and loaded() then returns null, so no rows are
    // drawn.
    val outcome = FlowCollectKt.collectAsState(viewModel.lastRefreshState, composer).value as DeviceListOutcome?
    val status = FlowCollectKt.collectAsState(viewModel.status, composer).value as DeviceStatus?
    val operation = FlowCollectKt.collectAsState(viewModel.operationFlow, composer).value as DeviceOperationEvent?
    // The row whose menu is open, the row being renamed, and the name typed in its editor.
    val menuFor = MaterialNodes.remember(composer) { Flows.mutableStateOf(null) } as StateHolder
    val editing = MaterialNodes.remember(composer) { Flows.mutableStateOf(null) } as StateHolder
    val draft = MaterialNodes.remember(composer) { Flows.mutableStateOf(null) } as StateHolder
    screenColumn(composer) {
        // The title, loading, the error with Retry, the cards and the rows are the first commit's
        // ScreenContent kind 1 (its list state from the last refresh); a row's menu and rename editor follow it.
        val listState = deviceListState(outcome)
        val listHolder = object : uc0 {
            override fun getValue(): Any = listState

            // setValue does nothing, so ScreenContent can read the list state, but anything it
            // writes back is discarded.
            override fun setValue(value: Any?) {}
        }
        ScreenContent(viewModel, menuFor, listHolder, editing, draft).g(dj0(0f, 0f, 0f, 0f), composer, 0)
        val response = outcome.loaded()
        if (response != null) {
            for (item in response.devices) {
                DeviceRow(item as Device, viewModel, status, operation, menuFor, editing, draft, composer)
            }
        }
    }
    composer.endRestartGroup()
}

private fun DeviceRow(device: Device, viewModel: DeviceViewModel, status: DeviceStatus?, operation: DeviceOperationEvent?,
        menuFor: StateHolder, editing: StateHolder, draft: StateHolder, composer: CoroutineScope3) {
    // This is true only while this device's operation is Renaming; it disables Save so a second
    // rename cannot be sent in the meantime.
    val renaming = operation?.deviceId == device.deviceId && operation?.operation == DeviceOperation.Renaming
    // The revoke error shows only on the row whose id matches the status, so one failed remove
    // never marks other rows.
    if (status?.deviceId == device.deviceId && status?.kind == DeviceStatusKind.RevokeFailed) {
        AuthScreens.ErrorText(Flows.stringResource(R.string.account_devices_error_revoke_failed, composer), null, false, 0, composer, 0, 14)
    }
    if (operation?.deviceId == device.deviceId && operation?.operation == DeviceOperation.RenameFailed) {
        AuthScreens.ErrorText(Flows.stringResource(R.string.account_devices_rename_failed, composer), null, false, 0, composer, 0, 14)
    }
    // The row menu (SettingsSheetContent kind 0): Rename, and Remove except for the current device.
    val menuOpen = menuFor.value == device.deviceId
    val menuState = object : ValueSetter {
        override fun getValue(): Any = menuOpen

        override fun setValue(value: Any?) {
            // Any value other than true closes the menu by clearing menuFor; writing true changes
            // nothing.
            if (value != true) menuFor.value = null
        }
    }
    // Rename opens the editor on this row and seeds the draft with the device's name, or with an
    // empty string when it has none.
    val rename = Clock3 {
        editing.value = device.deviceId
        draft.value = device.name ?: ""
        UnitMarker.INSTANCE
    }
    // Remove: the first commit's ActionTask case 1 (Revoking at once, then the revoke; the menu closes).
    val remove = ActionTask(viewModel, device, menuState, 1)
    DropdownMenus.show(menuOpen, { menuFor.value = null }, null, SettingsSheetContent(rename, device, remove, menuState), composer, 0, 0)
    // Rows that are not being edited stop here; only the row whose id is in editing gets the field
    // and its buttons.
    if (editing.value != device.deviceId) return
    // A null draft is read as empty, which renameAllowed refuses as blank.
    val typed = draft.value as String? ?: ""
    AuthScreens.AuthTextField(Flows.stringResource(R.string.account_devices_rename_label, composer), typed,
        { value: String -> draft.value = value }, null, null, 0, 0, false, false, null, null, null, composer, 0, 0, 0)
    // Save is offered only for a name that is not blank and not the present one.
    button(Flows.stringResource(R.string.account_devices_save, composer), renameAllowed(device.name, typed) && !renaming, composer) {
        // The old operation is cleared first so a previous RenameFailed line disappears; the
        // rename then starts, and the editor closes without waiting for its outcome.
        viewModel.operationFlow.value = null
        viewModel.rename(device.deviceId, typed)
        editing.value = null
    }
    // Cancel only closes the editor; the draft keeps what was typed until Rename seeds it again.
    button(Flows.stringResource(R.string.account_devices_cancel, composer), true, composer) { editing.value = null }
}
