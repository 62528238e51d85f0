/*
 * Maps device-list outcomes to screen states and renders each state's pieces through two private
 * helpers: line for plain text and link for clickable labels. Click handlers write into the
 * screen's state holders (uc0) instead of acting directly, so the hosting screen reacts to
 * menuFor, removeTarget, shown and progress. The country card keeps its own remembered message and
 * upgrade flag across recompositions.
 */
package app.core

import com.jalsavik.aegissole.R
import com.jalsavik.aegissole.core.network.Device
import com.jalsavik.aegissole.core.network.DeviceListResponse
import com.jalsavik.aegissole.core.points.ClientPoints
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

// ScreenContent's lambdas and plain types, written from its bodies: the devices screen (kind 1: its list
// states, retry, the summary and over-limit cards, the rows), the device-cap dialog (kind 0: its list and close
// button), the OEM guide (kind 2: open a step, mark it done), the server list's country card (kind 5: select a
// server, open or close the country), and what kinds 3, 4 and 6 name (the points body, the redeem sheet, the
// automatic location).

private fun line(composer: CoroutineScope3, value: String) {
    // Every plain text in this file goes through here, so only the string varies between callers.
    TextComposables.Text(value, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070)
}

private fun link(composer: CoroutineScope3, label: String, enabled: Boolean, onClick: () -> Unit) =
    AuthScreens.LinkText(label, onClick, null, enabled, composer, 0, 0)

/** The devices screen's list state (kind 1): loading, failed, to retry (the session was refused) or loaded. */
interface DeviceListState

/**
 * Loading and Retry carry no data, so one object of each is shared.
 */
object DeviceListLoading : DeviceListState

object DeviceListRetry : DeviceListState

/**
 * cause is always null when the state is built by deviceListState.
 */
class DeviceListError(@JvmField val cause: Throwable?) : DeviceListState

class DeviceListLoaded(@JvmField val response: DeviceListResponse) : DeviceListState

/** DeviceViewModel's last refresh as the screen's list state (no refresh answered yet: loading). */
fun deviceListState(outcome: DeviceListOutcome?): DeviceListState = when (outcome) {
    // For example, no outcome yet gives Loading; a failure marked unauthorized gives Retry; any
    // other failure, or an unknown outcome type, gives an Error with a null cause.
    null -> DeviceListLoading
    is DeviceListResult -> DeviceListLoaded(outcome.response)
    is DeviceListFailed -> if (outcome.unauthorized) DeviceListRetry else DeviceListError(null)
    else -> DeviceListError(null)
}

/** The reference DeviceViewModel::refresh (retry). */
class DeviceRefresh(
    arity: Int, @JvmField val viewModel: DeviceViewModel, owner: Class<*>, name: String, signature: String, flags: Int,
    kind: Int,
) : MR, zR {
    /**
     * Only viewModel is kept; the other constructor arguments are accepted and dropped, so invoke
     * always calls refresh on it.
     */
    override fun invoke(): Any? {
        viewModel.refresh()
        return UnitMarker.INSTANCE
    }
}

/** The devices screen's loading and error (with retry) views. */
object StatusViews {
    @JvmStatic
    fun LoadingView(changed: Int, composer: uv) = line(composer, Flows.stringResource(R.string.account_devices_loading, composer))

    @JvmStatic
    fun ErrorView(onRetry: zR, composer: uv, changed: Int) {
        AuthScreens.ErrorText(Flows.stringResource(R.string.account_devices_error, composer), null, false, 0, composer, 0, 14)
        // Retry is always enabled and simply runs onRetry.
        link(composer, Flows.stringResource(R.string.account_devices_retry, composer), true) { onRetry.invoke() }
    }
}

/** The devices screen's cards: kind 0 the slots in use of the plan's, kind 1 the over-limit notice. */
class ResponseContent(@JvmField val response: DeviceListResponse, @JvmField val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // Any kind other than 1 draws the slot count, for example 3 used of 5 as "3 / 5"; kind 1
        // formats the same two numbers into the over-limit string.
        if (kind == 1) {
            line(c, Flows.stringResource(R.string.account_devices_over_limit, arrayOf<Any>(response.slotUsed, response.slotLimit), c))
        } else {
            line(c, "${response.slotUsed} / ${response.slotLimit}")
        }
        return UnitMarker.INSTANCE
    }
}

/**
 * The devices list (kind 1's lazy content): a row per device, the current one marked; a tap opens the row's menu
 * ([menuFor] takes the device's id).
 */
class DeviceRowsContent(
    @JvmField val response: DeviceListResponse, @JvmField val menuFor: uc0, @JvmField val editing: uc0?,
    @JvmField val draft: uc0?, @JvmField val kind: Int,
) : BR {
    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        // There is one lazy item per device, keyed by deviceId so a row keeps its state when the
        // list reorders; a non-Device entry throws ClassCastException.
        for (item in response.devices) {
            val device = item as Device
            list.item(device.deviceId, null, { _: Any?, composer: Any?, _: Any? ->
                val c = composer as CoroutineScope3
                // A null or blank name falls back to the unnamed string; the current device wraps
                // the name in the this-device string.
                val name = device.name?.takeIf { it.isNotBlank() } ?: Flows.stringResource(R.string.account_devices_unnamed, c)
                val label = if (device.isCurrent) Flows.stringResource(R.string.account_devices_this_device, arrayOf<Any>(name), c) else name
                link(c, label, true) {
                    // Opening a row's menu also clears any edit in progress when editing is given.
                    menuFor.setValue(device.deviceId)
                    editing?.setValue(null)
                }
                UnitMarker.INSTANCE
            })
        }
        return UnitMarker.INSTANCE
    }
}

/** The research plan a device-cap answer may come with (its title then replaces the plan's label). */
class ResearchPlan

/**
 * The device-cap dialog's list (kind 0's lazy content): a row per device with Remove, which hands its id to
 * [removeTarget] (the dialog's host revokes it); not offered while a remove runs.
 */
class DeviceCapList(@JvmField val devices: List<*>, @JvmField val revokeState: uc0, @JvmField val removeTarget: uc0?, @JvmField val kind: Int) :
    BR {
    override fun invoke(scope: Any?): Any? {
        val list = scope as LazyListScope
        for (item in devices) {
            val device = item as Device
            list.item(device.deviceId, null, { _: Any?, composer: Any?, _: Any? ->
                val c = composer as CoroutineScope3
                line(c, device.name?.takeIf { it.isNotBlank() } ?: Flows.stringResource(R.string.account_devices_unnamed, c))
                // The current device never gets Remove; other rows show it disabled while the
                // revoke state is RevokeInProgress, so a second remove can't start.
                if (!device.isCurrent) {
                    link(c, Flows.stringResource(R.string.account_devices_remove, c), revokeState.getValue() !is RevokeInProgress) {
                        // When removeTarget is null the tap does nothing.
                        removeTarget?.setValue(device.deviceId)
                    }
                }
                UnitMarker.INSTANCE
            })
        }
        return UnitMarker.INSTANCE
    }
}

/** The device-cap dialog's close button: the revoke state back to idle, the dialog's shown flag off. */
class DeviceCapClose(@JvmField val revokeState: uc0, @JvmField val shown: uc0?, @JvmField val kind: Int) : zR {
    override fun invoke(): Any? {
        // Resetting to RevokeIdle drops whatever the last revoke left, so the next opening starts
        // idle; a null shown leaves visibility untouched.
        revokeState.setValue(RevokeIdle)
        shown?.setValue(false)
        return UnitMarker.INSTANCE
    }
}

/** The blocks kind 0 names: the close button's label. */
object SheetSingletons {
    @JvmField
    val buttonContent = { _: Any?, composer: Any?, _: Any? ->
        val c = composer as CoroutineScope3
        line(c, Flows.stringResource(R.string.account_devices_cancel, c))
        UnitMarker.INSTANCE
    }
}

/** The OEM guide's Mark done on step [index]: it and those before it count as done. */
class IndexAction(@JvmField val index: Int, @JvmField val progress: uc0) : zR {
    override fun invoke(): Any? {
        // Progress only moves forward: at 2, marking step 4 sets 5 and so counts steps 2 to 4 as
        // done; at 5, marking step 3 changes nothing.
        if ((progress.getValue() as Number).toInt() <= index) progress.setValue(index + 1)
        return UnitMarker.INSTANCE
    }
}

/** The blocks kind 2 names: the card shown when the maker needs no steps. */
object GuideSingletons {
    @JvmField
    val placeholder = { _: Any?, composer: Any?, _: Any? ->
        val c = composer as CoroutineScope3
        line(c, Flows.stringResource(R.string.oem_guide_no_steps, c))
        UnitMarker.INSTANCE
    }
}

/** The OEM guide's step row, as KeyCodeMapper names it. */
fun guideStepRow(step: OemStep, position: Int, count: Int, completed: Boolean, onOpen: zR, onDone: zR, composer: CoroutineScope3) =
    GuideStepRow(step, position, count, completed, { onOpen.invoke() }, { onDone.invoke() }, composer)

/**
 * The server list's country card (kind 5), under its country's header: the servers, each with its tier label
 * (ServerTierItem). A tap on a locked server shows what it requires and the upgrade prompt; another server is selected
 * on the view model and the card's callback runs ([onSelect], LambdaAdapter kind 23: its view model and callback).
 */
fun countryCard(group: CountryGroupUi, onSelect: BR, onExpand: BR, composer: CoroutineScope3) {
    val select = onSelect as LambdaAdapter
    // Both holders are remembered, so a shown message and the upgrade prompt survive
    // recomposition; message starts null and the prompt starts false.
    val message = MaterialNodes.remember(composer) { Flows.mutableStateOf(null) } as StateHolder
    val upgradePrompt = MaterialNodes.remember(composer) { Flows.mutableStateOf(false) } as StateHolder
    // The same message holder is passed twice, so both of ServerTierItem's message slots write to
    // the holder this card reads.
    val rows = ServerTierItem(group.servers, message, select.first as ServerListViewModel, select.second as Clock3, upgradePrompt, message)
    for (index in group.servers.indices) {
        // Each row gets a movable group keyed by its server's config id, so a row keeps its slot
        // when the list order changes.
        composer.startMovableGroup(-1030, (group.servers[index] as ServerEntry).config.id)
        rows.combine(ItemScope.INSTANCE, index, composer, 0)
        composer.endReplaceGroup()
    }
    (message.value as? String)?.let { line(composer, it) }
    // The prompt shows the paywall's title and subtitle as plain lines under the servers.
    if (upgradePrompt.value == true) {
        line(composer, Flows.stringResource(R.string.paywall_hero_title, composer))
        line(composer, Flows.stringResource(R.string.paywall_hero_subtitle, composer))
    }
}

/** Kind 3's one-time effect: runs [action] once. */
class EffectTask(@JvmField val action: zR, completion: Continuation<*>?) : DR {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // Each invoke calls action and returns at once without suspending.
        action.invoke()
        return UnitMarker.INSTANCE
    }
}

/** The points body's fallback (no points to show). */
fun pointsFallback(composer: CoroutineScope3) = line(composer, Flows.stringResource(R.string.points_error_disabled, composer))

/** The points body: the balance and the pending points. */
fun pointsContent(points: ClientPoints, composer: CoroutineScope3) {
    // Shows the available points first, then the pending points, each formatted into its own
    // string resource.
    line(composer, Flows.stringResource(R.string.points_balance_fmt, arrayOf<Any>(points.available), composer))
    line(composer, Flows.stringResource(R.string.points_pending_fmt, arrayOf<Any>(points.pending), composer))
}

/** The redeem button's label (kind 4): the button's text. */
class StateContent(@JvmField val kind: Int, @JvmField val state: uc0) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val c = composer as CoroutineScope3
        // The label is the same fixed string whatever kind and state hold.
        line(c, Flows.stringResource(R.string.account_redeem_button, c))
        return UnitMarker.INSTANCE
    }
}

/** The blocks kind 4 names: the code field's placeholder. */
object RedeemSingletons {
    @JvmField
    val placeholder = { composer: Any?, _: Any? ->
        val c = composer as CoroutineScope3
        line(c, Flows.stringResource(R.string.account_redeem_code_label, c))
        UnitMarker.INSTANCE
    }
}
