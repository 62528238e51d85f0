package app.core

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalsavik.aegissole.core.intent.RoutingController
import com.jalsavik.aegissole.core.server.ServerConfig
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class VpnViewModel(
    internal val tunnelManager: TunnelManager,
    @JvmField internal val connectionCoordinator: ConnectionCoordinator,
    val subscriptionManager: EntitlementManager,
    healthMonitor: HealthMonitor,
    val routingSettings: RoutingSettings,
    private val serverManager: ServerCatalogRepository,
    private val intentSelectionService: RoutingController,
    private val latencyProbe: PathSelector,
    val announcementRepository: AnnouncementRepository,
    val announcementLocaleResolver: AnnouncementLocaleResolver,
    private val sessionOwner: SessionOwner,
    private val startupPrewarmer: StartupPrewarmer,
) : ViewModel() {

    // Set when the user asks to connect before the server list has loaded. Once servers
    // arrive and the tunnel is idle, the pending connect fires.
    private var autoConnectPending = false
    private var observeJob: Job? = null
    private var connectJob: Job? = null
    private var reconnecting = false
    @JvmField
    var lastAttemptTime: Long = 0

    val announcementCount: StateFlow<Int> = announcementRepository.announcements
        .map { it.size }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    // One mutable stats stream per view model.
    private val trafficStats = MutableStateFlow(TrafficStats())

    /**
     * The buffered channel delivers each event to only one collector and holds events sent while
     * no one is collecting.
     */
    private val eventChannel = Channel<VpnEvent>(Channel.BUFFERED)
    val eventFlow: Flow<VpnEvent> = eventChannel.receiveAsFlow()

    val uiState: StateFlow<DashboardUiState>

    init {
        val tunnelInputs = combine(
            tunnelManager.state,
            trafficStats,
            subscriptionManager.entitlementState,
            subscriptionManager.displayInfo,
        ) { state, stats, entitlement, plan ->
            TunnelInputs(state, stats, entitlement, plan)
        }
        val serverInputs = combine(
            serverManager.selectionFlow,
            serverManager.selectedServerFlow,
            latencyProbe.latencies,
            intentSelectionService.routingIntentFlow,
        ) { pool, selected, latencies, intentState ->
            ServerInputs(pool, selected, latencies, intentState)
        }
        val routingInputs = combine(
            healthMonitor.health,
            routingSettings.routingMode,
            serverManager.manualOverrideFlow,
            intentSelectionService.serverListFlow,
            serverInputs,
        ) { health, mode, manualTag, provider, servers ->
            RoutingInputs(health, mode, manualTag, provider, servers)
        }
        // Inputs are grouped because combine takes at most five typed flows; server inputs nest
        // inside the routing inputs for the same reason.
        uiState = combine(tunnelInputs, routingInputs) { tunnel, routing ->
            DashboardStates.from(tunnel, routing, ::serverLabel, tunnelManager.currentServer(), intentSelectionService::peekServer)
        }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), DashboardStates.initial())

        // The pending connect depends on both the tunnel state and the server list, so a change in
        // either re-checks it.
        viewModelScope.launch { tunnelManager.state.collect { tryPendingAutoConnect() } }
        viewModelScope.launch { serverManager.serverNodesFlow.collect { tryPendingAutoConnect() } }
    }

    /**
     * The prewarm starts as soon as the view model is built and shares its scope, so it stops when
     * the view model is cleared.
     */
    private val prewarmJob: Job = viewModelScope.launch { startupPrewarmer.prewarm() }

    init {
        viewModelScope.launch {
            announcementLocaleResolver.locale.collect { announcementRepository.refresh(it) }
        }
    }

    // Residential and ISP-labelled servers show their egress label; everything else, or an
    // empty label, falls back to the full country name.
    private fun serverLabel(config: ServerConfig, locale: Locale): String {
        if (!config.isResidential && !config.hasIspLabel()) {
            return PlaceNames.localizeCountry(config.country, config.countryCode, locale)
        }
        val label = PlaceNames.residentialEgressLabel(config.isp, config.countryCode, locale)
        return if (label.isBlank()) PlaceNames.localizeCountry(config.country, config.countryCode, locale) else label
    }

    // Fires the pending connect once servers are loaded and the tunnel is fully idle. A connect
    // already in flight is awaited instead of starting a second one.
    private suspend fun tryPendingAutoConnect() {
        val state = tunnelManager.state.value
        val servers = serverManager.serverNodesFlow.value
        if (!autoConnectPending || servers.isEmpty()) return
        // The tunnel must be disconnected and no coordinator connect may be running, so an
        // auto-connect never overlaps a tunnel that is still winding down.
        if (state !is ConnectingState3 || connectionCoordinator.isConnecting.value) return
        val running = connectJob
        // A connect launched earlier is joined rather than duplicated, because both collectors can
        // fire for the same change.
        if (running != null) {
            running.join()
            return
        }
        val job = viewModelScope.launch { connectionCoordinator.connect(servers) }
        connectJob = job
        try {
            job.join()
        } finally {
            // Only this call's own job is cleared, so a newer connect stored in the meantime is
            // kept.
            if (connectJob === job) connectJob = null
        }
    }

    override fun onCleared() {
        cancelJobs()
        // Idle resources are released only from Idle or Error, so a live or transitioning tunnel
        // keeps what it holds after the view model goes away.
        if (tunnelManager.state.value !is ConnectingState3 &&
            tunnelManager.state.value !is DisconnectingState
        ) return
        // The release is queued on the tunnel manager rather than run here, because viewModelScope
        // is already cancelled in onCleared.
        tunnelManager.runTask { tunnelManager.releaseIdleResources() }
    }

    /** Home's connect controller. */
    val controller: ConnectionCoordinator get() = connectionCoordinator

    /** The badge on Home: the announcements to read. */
    val badgeCount: StateFlow<Int> get() = announcementCount

    private var consentRequests = 0L

    init {
        // The activator's notices become Home's error dialog.
        viewModelScope.launch {
            connectionCoordinator.notices.collect { envelope -> noticePayload(envelope.notice)?.let { eventChannel.send(VpnEvent.ShowError(it)) } }
        }
    }

    /** Connect: after the system's VPN consent (asked through Home) the activator runs the connect. */
    fun onConnectClicked() {
        val consent = connectionCoordinator.consentIntent()
        if (consent == null) {
            connectionCoordinator.connect(serverManager.serverNodesFlow.value)
        } else {
            eventChannel.trySend(VpnEvent.RequestVpnPermission(consent, ++consentRequests))
        }
    }

    /** The consent's answer for request [requestId]: granted, the connect goes on. */
    fun onVpnPermissionResult(requestId: Long, granted: Boolean) {
        if (granted && requestId == consentRequests) connectionCoordinator.connect(serverManager.serverNodesFlow.value)
    }

    /** Connect for the server [nodeId] a route asked for, when the catalog has it. */
    fun connectTo(nodeId: String) {
        // Picking the node as the connect's server comes with the server list (its choice); until then the
        // activator's own pick applies.
        if (serverManager.findNode(nodeId) != null) onConnectClicked()
    }

    /** "View plans" (the not-entitled dialog): Home opens the paywall. */
    fun onViewPlans() {
        eventChannel.trySend(VpnEvent.OpenPaywall)
    }

    fun onDisconnectClicked() {
        cancelJobs()
        connectionCoordinator.disconnect()
    }

    /** When the latest routing change was asked for: a save that finds a newer one does not reconnect. */
    var currentRouteSettings = 0L

    /** Keeps the routing mode; a connected tunnel reconnects to apply it (RoutingModeSaver). */
    fun onRoutingModeChanged(mode: ResultItem) {
        val savedAt = SystemClock.elapsedRealtime()
        currentRouteSettings = savedAt
        viewModelScope.launch { RoutingModeSaver(this@VpnViewModel, mode, savedAt).saveAndSyncIfNeeded() }
    }

    /** Home's "Reset to smart": the manual server is dropped for the automatic location, and the mode is Smart. */
    fun onResetToSmart() {
        serverManager.clearManualOverride()
        onRoutingModeChanged(ResultItem.Smart)
    }

    /** Home came back: read the catalog again. */
    fun onRefreshRequested() {
        viewModelScope.launch { serverManager.refresh() }
    }

    private fun noticePayload(notice: ConnectionNotice): ErrorPayload? = when (notice) {
        NotEntitledNotice -> ErrorPayload("not_entitled", null)
        CatalogUnavailableNotice -> ErrorPayload("catalog_unavailable", null)
        NoCandidateNotice -> ErrorPayload("no_candidate", null)
        ConnectFailedNotice -> ErrorPayload("connect_failed", null)
        SignInRequiredNotice -> ErrorPayload("sign_in_required", null)
        DisconnectedNotice -> ErrorPayload("account_deleted", null)
        ProvisionDegradedNotice -> null
        is ProvisionErrorNotice -> ErrorPayload("device_cap", notice.message, (notice.cause as? DeviceCapException)?.capResponse)
        is IntentPayload -> null
    }

    fun cancelJobs() {
        autoConnectPending = false
        // The fields are cleared before cancelling, so code resumed by the cancellation sees no
        // stale job.
        val observe = observeJob
        val connect = connectJob
        observeJob = null
        connectJob = null
        observe?.cancel()
        connect?.cancel()
    }
}
