/*
 * Supplies the residential picker's result and request states, the flows that drive its
 * eligibility, and the coroutines behind its refresh, its start and its dial. JoinedFlow
 * recomputes an AccessSnapshot through PickerSource whenever the plan or the session flow emits.
 * CollectorFlow then hands each snapshot to StateCollector. LocalStore mirrors SessionOwner's
 * state into a StateFlow, and the picker reads the signed-in owner from it. The refresh and dial
 * coroutines both check, after suspending, that the same session is still current, and for dials
 * the same request id, before they publish anything.
 */
package app.core

import android.content.Context
import com.jalsavik.aegissole.core.residential.net.CountryRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation

// The pieces ResidentialPickerViewModel names (its states, flows and coroutines), and the
// residential feature switch (Storage) and the session view (LocalStore) it is built with.

/** The picker view model's companion (it holds nothing the callers read). */
class ResidentialPickerCompanion

/** What the picker shows of the residential directory. */
sealed class PickerResult

/** Nothing to show (yet): the plan is still being checked, or no fresh directory is loaded. */
object PickerNone : PickerResult()

/** The directory is loaded but offers no country; [exitActive] tells whether a residential exit is in use. */
data class PickerEmpty(@JvmField val exitActive: Boolean) : PickerResult()

/** The countries on offer ([countries], CountryRow) and whether a residential exit is in use. */
data class PickerList(@JvmField val countries: List<*>, @JvmField val exitActive: Boolean) : PickerResult()

/** The directory could not be shown; [messageKey] is the "residential.error.*" key the screen shows. */
data class PickerFailure(@JvmField val messageKey: String) : PickerResult()

/** The account's plan does not include residential exits. */
object PickerPlanRequired : PickerResult()

/** Where the user's residential request stands (the picker's cancel state): idle, connecting, dialed or failed. */
interface ResidentialRequestState

/** No residential request is running (the cancel state's rest). */
object CancelIdle : ResidentialRequestState

/** A residential request was refused or failed; [messageKey] is the "residential.error.*" key. */
data class PickerErrorState(@JvmField val messageKey: String) : ResidentialRequestState

/** A residential dial reached the tunnel client as request [requestId] (the picker's session). */
data class PickerDialed(@JvmField val countryCode: String, @JvmField val requestId: Long) : ResidentialRequestState

/** A StateFlow that exposes the mutable flow it reads ([source]), as the picker reads the consumer's lists. */
class SourcedStateFlow<T>(@JvmField val source: MutableStateFlow<T>) : StateFlow<T> by source

/** The picker's eligibility recomputed from its inputs (kind 2: the plan and the session). */
class PickerSource(private val kind: Int, completion: Continuation<*>?, private val viewModel: ResidentialPickerViewModel) {
    /**
     * The snapshot comes from the view model's current inputs, not from the two values combine
     * passes in, so each emission reflects the whole state at that moment.
     */
    fun compute(): AccessSnapshot = viewModel.computeState()
}

/** The eligibility flow: recomputed whenever the plan or the signed-in session changes. */
class JoinedFlow(first: Flow<*>, second: Flow<*>, source: PickerSource) :
    Flow<AccessSnapshot> by combine(first, second, { _, _ -> source.compute() })

/** Whether the eligibility says a plan is required. */
class PlanRequiredFlow(upstream: Flow<*>) :
    Flow<Boolean> by upstream.map({ (it as AccessSnapshot).access == PlanEligibility.PLAN_REQUIRED })

/** The picker's follow-up of an eligibility change: a refresh the user asked for is asked again. */
class StateCollector(private val viewModel: ResidentialPickerViewModel, completion: Continuation<*>?) {
    // Runs on every eligibility snapshot, in this order: first the pending refresh, then the
    // reset.
    fun onState(snapshot: AccessSnapshot) {
        // A refresh the user asked for is requested again, so it runs against the new eligibility
        // rather than the one in force when it was asked.
        if (viewModel.refreshRequested) viewModel.requestRefresh()
        // Any status other than ELIGIBLE resets the residential consumer, dropping what it loaded
        // under the old access.
        if (snapshot.access != PlanEligibility.ELIGIBLE) viewModel.residentialSession.reset()
    }
}

/** [upstream] with [collector] called on each value (kind 2). */
class CollectorFlow(upstream: Flow<*>, collector: StateCollector, kind: Int) :
    Flow<Any?> by upstream.onEach({ collector.onState(it as AccessSnapshot) })

/** The signed-in account as the picker reads it. */
class TunnelState3(@JvmField val session: Session?) {
    /** SecureStorage's published state: its owner at its generation (the generations themselves are not read). */
    constructor(owner: Session2?, authGeneration: Long, tunnelGeneration: Long, version: Long) :
        this(owner?.let { Session(it.ownerId, "", it.generation) })
}

/**
 * The account-scoped session view the residential pieces read: [sessionFlow] (its source holds a [TunnelState3])
 * follows [SessionOwner]; [current] is the signed-in account, null when signed out.
 */
class LocalStore(private val owner: SessionOwner) {
    /**
     * Seeded synchronously from the owner, so sessionFlow already has a value before the collector
     * below has run.
     */
    private val source = MutableStateFlow(TunnelState3(owner.currentOwnerId()))

    @JvmField
    val sessionFlow: SourcedStateFlow<TunnelState3> = SourcedStateFlow(source)

    init {
        // Unconfined runs the collector on the emitting thread. SupervisorJob keeps a failure here
        // from cancelling any sibling. The scope is not stored, so nothing in this class cancels
        // the collection.
        CoroutineScope(SupervisorJob() + Dispatchers.Unconfined).launch {
            owner.state.collect { source.value = TunnelState3(it) }
        }
    }

    /**
     * Reads the owner directly rather than sessionFlow, so the answer holds even before the
     * collector has copied the latest state.
     */
    fun current(): Session? = owner.currentOwnerId()

    /** The signed-in owner as the tunnel keys it (SessionStore2's owner). */
    fun currentOwner(): CacheKey? = owner.currentOwner()
}

/**
 * The residential feature switch, the component's storage provider that the service reads as its GateStorage:
 * the control plane's residential directory answering that the feature is off (404/503) turns it off, a directory
 * answer turns it back on. The plan gate is apart from this.
 */
class Storage(context: Context) : GateStorage(context)

/** The picker's refresh (launched by requestRefresh): reloads the directory, then publishes what it shows. */
class RefreshCoroutine(
    private val viewModel: ResidentialPickerViewModel,
    private val session: Session,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val consumer = viewModel.residentialSession
        consumer.prefetch()
        // prefetch suspends, so a session change during the reload leaves pickerState untouched
        // instead of showing the directory to another account.
        if (viewModel.sessionOwner.current() != session) return
        // An Error left by the prefetch becomes a PickerFailure with the same message key. Any
        // other consumer state lets publishState derive what the picker shows.
        val failed = consumer.state.value
        if (failed is ConsumerState.Error) {
            viewModel.pickerState.value = PickerFailure(failed.messageKey)
        } else {
            ResidentialPickerViewModel.publishState(viewModel)
        }
    }
}

/** The picker screen's start (DispatchTask 22): asks for the directory and waits for its refresh. */
class PickerJob(private val viewModel: ResidentialPickerViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.requestRefresh()
        // With a null announceJob the safe call returns at once. Otherwise this job stays alive
        // until that job ends.
        viewModel.announceJob?.join()
    }
}

/**
 * A residential dial the user started (startResidentialRequest): the consumer dials [countryCode] (pinned to
 * [hostId] when given); a dial answer goes to the tunnel client, whose request id becomes the picker's session; a
 * refusal or failure becomes the cancel state's error. A newer request or a sign-out drops the result.
 */
class ResidentialDialCoroutine(
    private val viewModel: ResidentialPickerViewModel,
    private val requestId: Long,
    private val countryCode: String,
    private val hostId: String?,
    private val session: Session,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = viewModel.residentialSession.dial(countryCode, hostId)
        // A result counts only if no newer request has advanced requestCounter and the session is
        // unchanged. For example, a dial started as request 3 that returns after another tap has
        // made the counter 4 is stale.
        val current = viewModel.requestCounter.get() == requestId && viewModel.sessionOwner.current() == session
        if (!current) {
            // Nothing else will take over a stale answer, so its datagram material is closed here.
            result?.datagramMaterial?.close()
            return
        }
        // A null answer is explained from the consumer's state after the dial. The consumer's own
        // error key is used if it has one, host_unavailable for HostUnavailable, and no_hosts for
        // anything else.
        if (result == null) {
            val key = when (val state = viewModel.residentialSession.state.value) {
                is ConsumerState.Error -> state.messageKey
                is ConsumerState.HostUnavailable -> "residential.error.host_unavailable"
                else -> "residential.error.no_hosts"
            }
            viewModel.cancelState.value = PickerErrorState(key)
            return
        }
        // releaseSession runs before the new answer goes to the tunnel client, so sessionId is
        // overwritten only after that call.
        viewModel.releaseSession()
        val sequence = viewModel.tunnelManager.dialResidential(result)
        // The tunnel client's sequence number serves both as the stored session id and as the
        // request id shown in PickerDialed.
        viewModel.sessionId = sequence
        viewModel.cancelState.value = PickerDialed(result.countryCode, sequence)
    }
}

/** The countries a picker list offers, for the screens: each CountryRow's code, name and host count. */
object PickerRows {
    /**
     * Java screens call this as a static method. Any result other than a list gives an empty list,
     * and entries that are not CountryRow are dropped.
     */
    @JvmStatic
    fun countries(result: PickerResult): List<CountryRow> =
        if (result is PickerList) result.countries.filterIsInstance<CountryRow>() else emptyList()
}
