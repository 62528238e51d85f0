/*
 * Runs the devices screen's list refresh, revoke and rename as coroutine bodies in the view
 * model's scope, and defines the states they publish. Each task class wraps a suspend lambda and
 * starts it with startCoroutineUninterceptedOrReturn. After its service call, each body compares
 * the number it captured with a counter on the view model. It writes to the view model's flows
 * only when they match, so an answer that arrives after a newer operation has started is dropped.
 */
package app.core

import com.jalsavik.aegissole.core.network.DeviceListResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

// The devices screen's work: the list refresh, remove and rename, run in the DeviceViewModel's scope. A result is
// published only while no later operation (refresh, remove, rename) has started, so an old answer never replaces a
// newer one.

/** What a device's row is doing: its id and kind; [Idle] when nothing is under way. */
class DeviceStatus(@JvmField val deviceId: String?, @JvmField val kind: DeviceStatusKind) {
    companion object {
        @JvmField
        val Idle = DeviceStatus(null, DeviceStatusKind.Idle)
    }
}

enum class DeviceStatusKind { Idle, Revoking, RevokeFailed }

/** A rename's state for one device. */
class DeviceOperationEvent(@JvmField val deviceId: String, @JvmField val operation: DeviceOperation)

enum class DeviceOperation { Renaming, RenameFailed }

/** The last list answer the view model holds: [DeviceListResult] (Ok) or [DeviceListFailed]. */
interface DeviceListOutcome

/** The list could not be had; unauthorized when the session was refused. */
class DeviceListFailed(@JvmField val unauthorized: Boolean) : DeviceListOutcome

/** Loads the device list (DeviceViewModel.refresh): [operation] is the refresh's number. */
class RefreshAction(private val viewModel: DeviceViewModel, private val operation: Long, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        val result = viewModel.deviceService.list(viewModel.deviceIdentity.deviceId())
        if (operation == viewModel.refreshCount) {
            // Unauthorized and every other failure both become DeviceListFailed, told apart only
            // by its flag.
            viewModel.lastRefreshFlow.value = when (result) {
                is ListDevicesResult.Success -> DeviceListResult(result.response)
                is ListDevicesResult.Unauthorized -> DeviceListFailed(true)
                is ListDevicesResult.Failed -> DeviceListFailed(false)
            }
        }
    }

    /**
     * The lambda runs in the caller's thread with the scope as its receiver until it first
     * suspends; the return value is the body's result or the suspension marker.
     */
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}

/** Revokes a device (the row menu's Remove); success (a missing device counts) refreshes the list. */
class RevokeDeviceTask(
    private val viewModel: DeviceViewModel,
    private val deviceId: String,
    private val requestId: Long,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        val outcome = viewModel.deviceService.revoke(deviceId)
        if (requestId == viewModel.lastRefresh) {
            if (outcome is DeviceActionOutcome.Success) {
                viewModel.statusFlow.value = DeviceStatus.Idle
                // The status is reset before the refresh, so the row leaves its revoking state
                // while the new list is still loading.
                viewModel.refresh()
            } else {
                viewModel.statusFlow.value = DeviceStatus(deviceId, DeviceStatusKind.RevokeFailed)
            }
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}

/** Renames a device; success clears the operation and refreshes the list, failure keeps it as RenameFailed. */
class RenameCoroutine(
    private val viewModel: DeviceViewModel,
    private val deviceId: String,
    private val newName: String,
    private val requestId: Long,
    completion: Continuation<*>?,
) : Function2<CoroutineScope, Continuation<Unit>, Any?> {

    private val body: suspend CoroutineScope.() -> Unit = {
        val outcome = viewModel.deviceService.rename(deviceId, newName)
        if (requestId == viewModel.lastRefresh) {
            if (outcome is DeviceActionOutcome.Success) {
                // Clearing the operation also hides an earlier RenameFailed line, whichever device
                // it belonged to.
                viewModel.operationFlow.value = null
                viewModel.refresh()
            } else {
                viewModel.operationFlow.value = DeviceOperationEvent(deviceId, DeviceOperation.RenameFailed)
            }
        }
    }

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        body.startCoroutineUninterceptedOrReturn(scope, continuation)
}

/** Whether a rename to [name] is offered: a name that is not blank and not the device's present one. */
fun renameAllowed(currentName: String?, name: String): Boolean = name.isNotBlank() && name.trim() != currentName

/** The device list a loaded outcome carries, or null. */
fun DeviceListOutcome?.loaded(): DeviceListResponse? = (this as? DeviceListResult)?.response
