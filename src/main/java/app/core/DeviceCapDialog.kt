/*
 * Shows the device-cap dialog and tracks the devices removed from it. DeviceCapViewModel holds the
 * current remove state, the last target id and the set of removed ids. Its init collector adds the
 * target to that set whenever the state becomes RequestDone. DeviceCapDialog reads both flows and
 * wraps them in holders that ScreenContent drives. It also drops removed devices from the 409
 * answer and presents the content inside ModalHost with a Retry button.
 */
package app.core

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.Device
import com.jalsavik.aegissole.core.network.DeviceCapExceededResponse
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// The device-cap dialog. Home shows it when a connect's provisioning is answered 409 device_cap_exceeded
// (TunnelActivator's ProvisionErrorNotice carries the answer as a DeviceCapException). Its body is the first
// commit's ScreenContent kind 0: the title, the plan's device limit, the answer's devices (those removed here left
// out), each with Remove (disabled while a remove is under way), the remove error, and Cancel (closes the dialog);
// Retry follows it (closes the dialog and connects again; disabled while a remove is under way).

/** A remove in the device-cap dialog: none, under way for a device, or failed for one. */
sealed interface RevokeState

object RevokeIdle : RevokeState

class RevokeInProgress(@JvmField val deviceId: String) : RevokeState

/** The last remove failed; the dialog shows its error. */
class ErrorMarker : RevokeState

/** The last remove went through while its session stayed the signed-in one (RequestRunner). */
object RequestDone : RevokeState

/**
 * The dialog's view model (Home's destination; RequestRunner's session): a remove runs as the first commit's
 * ConnectActionRequest kind 1 and RequestRunner; the device it was for counts as removed once it is done.
 */
class DeviceCapViewModel(
    @JvmField val deviceService: DeviceService,
    @JvmField val entitlementManager: EntitlementManager,
) : ViewModel() {
    /**
     * The dialog's revoke holder writes here directly, so whatever Cancel or a remove sets
     * replaces the previous state.
     */
    val state = MutableStateFlow<RevokeState>(RevokeIdle)

    @JvmField val authManager: AuthManager = deviceService.authManager

    /** A research-context remove's revoke (the research source's). */
    @JvmField val deviceProvisioner: ResearchSource = deviceService.researchSource

    /** The ids of the devices removed here (a missing device counts as removed, as DeviceService answers). */
    val removed = MutableStateFlow<Set<String>>(emptySet())

    /** The device of the last remove asked for. */
    var target: String? = null

    init {
        viewModelScope.launch {
            // This is an identity check against the RequestDone singleton. A null target adds
            // nothing, and adding an id that is already in the set leaves removed unchanged.
            state.collect { if (it === RequestDone) target?.let { id -> removed.value = removed.value + id } }
        }
    }
}

/** Home's device-cap dialog for the 409's answer [cap]: [onDismiss] closes it, [onRetry] closes it and connects again. */
fun DeviceCapDialog(cap: DeviceCapExceededResponse, onDismiss: () -> Unit, onRetry: () -> Unit, composer: CoroutineScope3) {
    composer.startReplaceGroup(-1274933551)
    val viewModel = screenViewModel(DeviceCapViewModel::class.java, composer)
    val revoke = FlowCollectKt.collectAsState(viewModel.state, composer).value as RevokeState
    @Suppress("UNCHECKED_CAST")
    val removed = FlowCollectKt.collectAsState(viewModel.removed, composer).value as Set<String>
    // Busy covers a remove in progress for any device, and it disables Retry below.
    val busy = revoke is RevokeInProgress
    // Kind 0's states: the remove (set back to idle by Cancel), the device to remove, and the dialog's shown flag.
    val revokeState = object : uc0 {
        // This returns the state captured at this composition rather than a live read, while
        // setValue writes straight to the view model's flow.
        override fun getValue(): Any = revoke

        override fun setValue(value: Any?) {
            viewModel.state.value = value as RevokeState
        }
    }
    // A device's Remove runs the first commit's device request (ConnectActionRequest kind 1, which clears the target).
    val removeTarget = object : uc0, ValueSetter {
        override fun getValue(): Any? = null

        override fun setValue(value: Any?) {
            // An id that matches no device in the 409 answer is ignored: nothing is recorded and
            // no request starts.
            val device = cap.devices.find { (it as Device).deviceId == value } as Device? ?: return
            // The target is set before the request starts, so the init collector knows which id to
            // add once the state reaches RequestDone.
            viewModel.target = device.deviceId
            ConnectActionRequest(viewModel, device, null, this, 1).now()
        }
    }
    val shown = object : uc0 {
        override fun getValue(): Any = true

        override fun setValue(value: Any?) {
            // Only an explicit false closes the dialog; writes of true or null are ignored, and
            // getValue always reports the dialog as shown.
            if (value == false) onDismiss()
        }
    }
    // For example, with devices a, b and c and removed holding {b}, left is [a, c], so a rebuilt
    // answer is shown; when nothing was removed, the original cap object is reused.
    val left = cap.devices.filter { (it as Device).deviceId !in removed }
    val shownCap = if (left.size == cap.devices.size) cap else DeviceCapExceededResponse(0x3f, cap.error, cap.slotUsed,
        cap.slotLimit, left, cap.maxDevices, cap.deviceCount)
    ModalHost.present(onDismiss, null, { c: Any?, _: Any? ->
        val composer2 = c as CoroutineScope3
        ScreenContent(shownCap, null, revokeState, removeTarget, shown, 0).g(object : Ss {}, composer2, 0)
        EncoderImpl.textButton(Flows.stringResource(R.string.home_error_retry, composer2), onRetry, null, !busy, 0L,
            composer2, 0, 0)
        UnitMarker.INSTANCE
    }, composer, 0, 2)
    // end(false) closes the replace group opened at the top, which keeps the composer's group
    // stack balanced.
    composer.end(false)
}
