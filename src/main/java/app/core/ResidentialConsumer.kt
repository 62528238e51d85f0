package app.core

import com.jalsavik.aegissole.core.residential.ResidentialTelemetryEvent
import com.jalsavik.aegissole.core.residential.net.CountryRow
import com.jalsavik.aegissole.core.residential.net.HostRow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.util.Locale
import java.util.UUID
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicLong

/**
 * Dials residential hosts through [ResidentialDialer] and publishes the consumer [state].
 */
class ResidentialConsumer(
    private val countryService: ResidentialCountryService,
    private val dialer: ResidentialDialer,
    private val feature: ResidentialFeatureFlags,
    private val elapsedClock: ElapsedRealtimeProvider,
    private val activeHost: ResidentialActiveHost,
    private val telemetry: ResidentialTelemetry?,
) {
    private val _state = MutableStateFlow<ConsumerState>(ConsumerState.Idle)
    val state: StateFlow<ConsumerState> = _state.asStateFlow()

    val countries: StateFlow<List<CountryRow>> = countryService.countries
    val hosts: StateFlow<List<HostRow>> = countryService.hosts

    // What the picker reads of the consumer
    /** The country service as the picker reads its cache: the control plane's directory. */
    @JvmField
    val tracker: ActivityTracker? = countryService as? ActivityTracker

    /** The countries on offer, as the picker reads them. */
    @JvmField
    val countryCodes: SourcedStateFlow<List<CountryRow>> =
        SourcedStateFlow(tracker?.countriesSource ?: MutableStateFlow(countryService.countries.value))

    /** Whether an exit dialed here is in use (set by a dial's answer, cleared by [reset]). */
    @JvmField
    val hostPool: SourcedStateFlow<Boolean> = SourcedStateFlow(MutableStateFlow(false))

    /**
     * Generation tag bumped by [dial], [prefetch] and [reset]. A dial checks it on completion
     * so a stale result cannot overwrite state.
     */
    private val dialGeneration = AtomicLong(0)

    /**
     * Generation for [replayDial]. Each [dial] bumps it, so a replay still in flight when a new
     * dial starts is treated as superseded; a replay never bumps it itself.
     */
    private val replayGeneration = AtomicLong(0)

    suspend fun dial(countryCode: String, pinnedHostId: String?): DialResult? {
        if (!feature.isEnabled()) {
            _state.value = ConsumerState.Error("residential.error.unavailable")
            return null
        }
        // Opaque host IDs must be non-blank when present.
        if (pinnedHostId != null && pinnedHostId.isBlank()) {
            Logs.tag("Residential")
            Logs.i("[dial] refused blank hostId country=%s", countryCode)
            _state.value = ConsumerState.Error("residential.error.host_unavailable")
            return null
        }
        val code = countryCode.uppercase(Locale.ROOT)
        // Always equals pinnedHostId here, because a blank value was refused just above.
        val pinned = pinnedHostId?.takeIf { it.isNotBlank() }
        // Captured before any suspension so the completion check compares against the value this
        // dial set.
        val generation = dialGeneration.incrementAndGet()
        // A new dial supersedes any replay still in flight.
        replayGeneration.incrementAndGet()
        val sessionRef = UUID.randomUUID().toString()
        _state.value = ConsumerState.Dialing(code, pinned)
        val startedAt = elapsedClock.elapsedRealtime()
        // Set by the dialer once a host's telemetry owner is reserved.
        var reservedOwner: TelemetryOwner? = null
        Logs.tag("Residential")
        Logs.d("[dial] start country=%s pinned=%s", code, pinned != null)
        val result = try {
            dialer.dial(
                countryCode = code,
                preferredHostId = pinned,
                onOwnerReserved = { reservedOwner = it },
            )
        } catch (e: Throwable) {
            // On cancellation the event is only enqueued if the dialer had already reserved an
            // owner; any failure leaves Dialing and is rethrown, so cancellation still propagates.
            if (e is CancellationException) reservedOwner?.let { sellerTelemetry ->
                telemetry?.enqueue(
                    owner = sellerTelemetry,
                    event = ResidentialTelemetryEvent(
                        "residential_consumer_dial_superseded",
                        sessionRef,
                        null,
                        code,
                        elapsedClock.elapsedRealtime() - startedAt,
                        "cancelled",
                        0,
                    ),
                )
            }
            if (dialGeneration.get() == generation && _state.value is ConsumerState.Dialing) {
                _state.value = ConsumerState.Idle
            }
            throw e
        }
        // A prefetch or reset since this dial began also bumps the generation, so either one
        // discards this result as well as a newer dial.
        if (dialGeneration.get() != generation) {
            // Superseded: release a credential that arrived late.
            (result as? ConfigSuccess)?.datagramMaterial?.close()
            reservedOwner?.let { sellerTelemetry ->
                telemetry?.enqueue(
                    owner = sellerTelemetry,
                    event = ResidentialTelemetryEvent(
                        "residential_consumer_dial_superseded",
                        sessionRef,
                        null,
                        code,
                        elapsedClock.elapsedRealtime() - startedAt,
                        "superseded",
                        0,
                    ),
                )
            }
            // A superseded dial returns null without touching state, so the newer dial's state
            // stands.
            return null
        }
        when (result) {
            is ConfigSuccess -> {
                _state.value = ConsumerState.Idle
                hostPool.source.value = true
                if (pinned != null) activeHost.pin(pinned)
                // Fall back to an owner derived from the host identity.
                val owner = reservedOwner
                    ?: TelemetryOwner(result.identity.ownerId, result.identity.generation)
                // The caller receives datagramMaterial and is responsible for it from here; it is
                // only closed inside this method when the result is stale.
                return DialResult(
                    result.config,
                    result.identity,
                    sessionRef,
                    code,
                    startedAt,
                    owner,
                    result.datagramMaterial,
                )
            }
            is DialResult2.NoHosts -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "no_hosts")
                _state.value = ConsumerState.NoHosts(code)
                countryService.markFailed(code)
            }
            DialResult2.HostUnavailable -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "host_unavailable")
                // With no pinned host this publishes an empty host id, and no host is marked
                // unavailable.
                _state.value = ConsumerState.HostUnavailable(pinned ?: "")
                if (pinned != null) countryService.markHostUnavailable(pinned)
            }
            is DialResult2.NoSuchCountry -> {
                // A rejected country shape is shown as NoHosts, like an empty country, and marks
                // the country failed.
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "refused_shape")
                _state.value = ConsumerState.NoHosts(code)
                countryService.markFailed(code)
            }
            DialResult2.MalformedResponse -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "malformed")
                _state.value = ConsumerState.NoHosts(code)
                countryService.markFailed(code)
            }
            DialResult2.FeatureDisabled -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "feature_disabled")
                _state.value = ConsumerState.Error("residential.error.unavailable")
            }
            DialResult2.Unauthenticated, DialResult2.SessionInvalidated -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "authentication_changed")
                _state.value = ConsumerState.Error("residential.error.auth")
            }
            DialResult2.Forbidden -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "access_required")
                _state.value = ConsumerState.Error("residential.error.platinum_required")
            }
            DialResult2.AccountDeleted -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "account_deleted")
                _state.value = ConsumerState.Error("residential.error.account_deleted")
            }
            is DialResult2.Conflict -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "network_error")
                _state.value = ConsumerState.Error("residential.error.network")
            }
            is DialResult2.HttpError -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "http_error")
                Logs.tag("Residential")
                Logs.i("[dial] http status=%d", result.statusCode)
                _state.value = ConsumerState.Error("residential.error.malformed")
            }
        }
        // Every non-success branch ends with null; the reason only reaches telemetry when an owner
        // was reserved.
        return null
    }

    /**
     * Refresh country availability without surfacing error states.
     * Skips entirely when the caller is already mid-dial so a foreground refresh cannot
     * overwrite an in-flight dial's state.
     */
    suspend fun prefetch() {
        if (!feature.isEnabled()) {
            countryService.reset()
            return
        }
        val current = _state.value
        // A running prefetch or dial already owns the state, so a second refresh is skipped.
        if (current is ConsumerState.Connecting || current is ConsumerState.Dialing) return
        // Bumping the generation here means any dial still in flight drops its result when it
        // finishes.
        val generation = dialGeneration.incrementAndGet()
        _state.value = ConsumerState.Connecting
        try {
            countryService.refresh(false)
        } finally {
            // Only clear Connecting if no dial has since taken ownership of the state machine.
            if (dialGeneration.get() == generation && _state.value is ConsumerState.Connecting) {
                _state.value = ConsumerState.Idle
            }
        }
    }

    /**
     * Re-dials [hostId] in [countryCode] without touching [state]. Ignored when the feature is
     * off or either argument is blank. A newer [dial] supersedes it, and a credential that
     * arrives after that is released.
     */
    suspend fun replayDial(countryCode: String, hostId: String): ReplayDialOutcome {
        if (!feature.isEnabled() || hostId.isBlank() || countryCode.isBlank()) {
            return ReplayDialOutcome.Ignored
        }
        val code = countryCode.uppercase(Locale.ROOT)
        // Read but not bumped, so concurrent replays do not supersede each other; only dial does.
        val generation = replayGeneration.get()
        val sessionRef = UUID.randomUUID().toString()
        val startedAt = elapsedClock.elapsedRealtime()
        var reservedOwner: TelemetryOwner? = null
        val result = try {
            dialer.dial(
                countryCode = code,
                preferredHostId = hostId,
                onOwnerReserved = { reservedOwner = it },
            )
        } catch (e: CancellationException) {
            recordDialResult(reservedOwner, sessionRef, code, startedAt, "cancelled")
            throw e
        } catch (t: Throwable) {
            Logs.tag("Residential")
            Logs.e(t, "[replayDial] threw")
            recordDialResult(reservedOwner, sessionRef, code, startedAt, "replay_threw")
            return ReplayDialOutcome.Ignored
        }
        // Superseded results are still reported with the reason "superseded".
        if (replayGeneration.get() != generation) {
            // Superseded by a newer dial: release a late credential and leave state alone.
            (result as? ConfigSuccess)?.datagramMaterial?.close()
            recordDialResult(reservedOwner, sessionRef, code, startedAt, "superseded")
            return ReplayDialOutcome.Ignored
        }
        return when (result) {
            is ConfigSuccess -> {
                // Only a successful replay pins the host; failures leave the active host
                // unchanged.
                activeHost.pin(hostId)
                ReplayDialOutcome.Ok(
                    config = result.config,
                    identity = result.identity,
                    sessionRef = sessionRef,
                    countryCode = code,
                    startedAtElapsedMs = startedAt,
                    credential = result.datagramMaterial,
                )
            }
            DialResult2.HostUnavailable -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "host_unavailable")
                // Let the country service drop the dead host id.
                countryService.markHostUnavailable(hostId)
                ReplayDialOutcome.HostUnavailable
            }
            else -> {
                recordDialResult(reservedOwner, sessionRef, code, startedAt, "replay_failed")
                // ConsumerState untouched.
                ReplayDialOutcome.Ignored
            }
        }
    }

    /** Enqueues a dial result event when a telemetry owner was reserved. */
    fun recordDialResult(
        owner: TelemetryOwner?,
        sessionRef: String,
        countryCode: String,
        startedAt: Long,
        reason: String,
    ) {
        // Without a reserved owner the event is dropped, because telemetry is enqueued per owner.
        if (owner != null) {
            telemetry?.enqueue(
                owner = owner,
                event = ResidentialTelemetryEvent(
                    "residential_consumer_dial_result",
                    sessionRef,
                    null,
                    countryCode,
                    elapsedClock.elapsedRealtime() - startedAt,
                    reason,
                    0,
                ),
            )
        }
    }

    /**
     * Bumping the generation makes any in-flight dial or prefetch discard its completion instead
     * of overwriting Idle.
     */
    fun reset() {
        dialGeneration.incrementAndGet()
        _state.value = ConsumerState.Idle
        hostPool.source.value = false
    }

    companion object
}
