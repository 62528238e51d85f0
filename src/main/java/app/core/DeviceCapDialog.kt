package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.Device
import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// The device-cap dialog (ScreenContent kind 0's, written plainly: ScreenContent stays out of the build). Home shows it
// when a connect's provisioning is answered 409 device_cap_exceeded (TunnelActivator's ProvisionErrorNotice carries
// the answer as a DeviceCapException): the title, the plan's device limit, the answer's devices, each with Remove
// (disabled while a remove is under way), the remove error, and Retry (closes the dialog and connects again; disabled
// while a remove is under way).

/** A remove in the device-cap dialog: none, under way for a device, or failed for one. */
sealed interface RevokeState

object RevokeIdle : RevokeState

class RevokeInProgress(@JvmField val deviceId: String) : RevokeState

/** The remove of [deviceId] failed; the dialog shows its error. */
class ErrorMarker(@JvmField val deviceId: String) : RevokeState

/** The dialog's view model (Home's destination): removes a device of the cap's answer and keeps which are gone. */
class DeviceCapViewModel(private val deviceService: DeviceService) : ViewModel() {
    val revokeState = MutableStateFlow<RevokeState>(RevokeIdle)

    /** The ids of the devices removed here (a missing device counts as removed, as DeviceService answers). */
    val removed = MutableStateFlow<Set<String>>(emptySet())

    /** Removes [deviceId]; one remove at a time. */
    fun remove(deviceId: String) {
        if (revokeState.value is RevokeInProgress) return
        revokeState.value = RevokeInProgress(deviceId)
        viewModelScope.launch {
            if (deviceService.revoke(deviceId) is DeviceActionOutcome.Success) {
                removed.value = removed.value + deviceId
                revokeState.value = RevokeIdle
            } else {
                revokeState.value = ErrorMarker(deviceId)
            }
        }
    }
}

/** The cap's slot limit: slot_limit, else max_devices, else 0. */
fun capSlotLimit(cap: DeviceCapExceededResponse): Int = when {
    cap.slotLimit > 0 -> cap.slotLimit
    cap.maxDevices > 0 -> cap.maxDevices
    else -> 0
}

/** The plan's label by its slot limit: 2 Basic, 3 Redeem, 5 Pro, 10 Platinum, any other Active. */
fun capPlanLabel(slotLimit: Int): Int = when (slotLimit) {
    2 -> R.string.subscription_basic
    3 -> R.string.subscription_redeem
    5 -> R.string.subscription_pro
    10 -> R.string.subscription_platinum
    else -> R.string.subscription_active
}

/** Home's device-cap dialog for the 409's answer [cap]: [onDismiss] closes it, [onRetry] closes it and connects again. */
fun DeviceCapDialog(cap: DeviceCapExceededResponse, onDismiss: () -> Unit, onRetry: () -> Unit, composer: CoroutineScope3) {
    composer.startReplaceGroup(-1274933551)
    val viewModel = screenViewModel(DeviceCapViewModel::class.java, composer)
    val revoke = FlowCollectKt.collectAsState(viewModel.revokeState, composer).value as RevokeState
    @Suppress("UNCHECKED_CAST")
    val removed = FlowCollectKt.collectAsState(viewModel.removed, composer).value as Set<String>
    val busy = revoke is RevokeInProgress
    ModalHost.present(onDismiss, null, { c: Any?, _: Any? ->
        val composer2 = c as CoroutineScope3
        val slotLimit = capSlotLimit(cap)
        AuthScreens.AuthTitle(Flows.stringResource(R.string.account_devices_cap_title, composer2), null, true, composer2, 0, 0)
        AuthScreens.AuthSubtitle(Flows.stringResource(R.string.account_devices_cap_body,
            arrayOf<Any>(Flows.stringResource(capPlanLabel(slotLimit), composer2), slotLimit), composer2), null, composer2, 0)
        val devices = cap.devices.map { it as Device }.filter { it.deviceId !in removed }
        if (cap.devices.isEmpty()) {
            AuthScreens.AuthSubtitle(Flows.stringResource(R.string.account_devices_loading, composer2), null, composer2, 0)
        }
        for (device in devices) {
            val name = device.name?.takeIf { it.isNotBlank() } ?: Flows.stringResource(R.string.account_devices_unnamed, composer2)
            AuthScreens.AuthSubtitle(name, null, composer2, 0)
            EncoderImpl.textButton(Flows.stringResource(R.string.account_devices_remove, composer2),
                { viewModel.remove(device.deviceId) }, null, !busy, 0L, composer2, 0, 0)
        }
        if (revoke is ErrorMarker) {
            AuthScreens.ErrorText(Flows.stringResource(R.string.account_devices_error_revoke_failed, composer2), null, false, 0,
                composer2, 0, 14)
        }
        EncoderImpl.textButton(Flows.stringResource(R.string.home_error_retry, composer2), onRetry, null, !busy, 0L,
            composer2, 0, 0)
        UnitMarker.INSTANCE
    }, composer, 0, 2)
    composer.end(false)
}
