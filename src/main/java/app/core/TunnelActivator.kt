/*
 * Runs a user's connect request on a main-thread scope: it checks sign-in, entitlement and the
 * server catalog, picks a server, provisions it and starts the tunnel. Each request is tied to the
 * cancellation generation, the session owner and the tunnel manager's generation. After each
 * suspending step, ensureValid throws once any of these has moved on. cancelActivation bumps the
 * generation and cancels the jobs, so in-flight requests fail their next check. Outcomes reach the
 * UI as notice envelopes on a buffered channel and through the connecting flag.
 */
package app.core

import com.jalsavik.aegissole.core.intent.RoutingController
import com.jalsavik.aegissole.core.network.ProvisionResponse
import com.jalsavik.aegissole.core.server.ServerConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * 用户连接编排器。
 *
 * 维护服务器选择与隧道激活链路。
 */
class TunnelActivator(
    internal val tunnelManager: TunnelManager,
    private val provisioningService: AccountManager,
    private val subscriptionManager: EntitlementManager,
    private val serverManager: ServerCatalogRepository,
    internal val selection: RoutingController,
    private val sessionOwner: SessionOwner,
    private val research: ProvisionFence,
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the scope; Main.immediate runs a
     * launch at once when the caller is already on the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private val requestChannel = Channel<ConnectionNoticeEnvelope>(Channel.BUFFERED)
    private val connectingState = MutableStateFlow(false)

    val connecting: StateFlow<Boolean> = connectingState.asStateFlow()

    /**
     * Built with receiveAsFlow, so each notice reaches only one collector.
     */
    val requests: Flow<ConnectionNoticeEnvelope> = requestChannel.receiveAsFlow()

    /**
     * Set only when the job body runs and cleared by cancelActivation; isCurrent compares it by
     * identity.
     */
    @Volatile
    private var pendingRequest: UserRequest? = null
    private var connectJob: Job? = null
    private var activationJob: Job? = null
    private var standbyJob: Job? = null
    private var lastRequest: UserRequest? = null
    private var timeoutJob: Job? = null

    /** Incremented on every cancellation; requests carrying an older id are stale. */
    @Volatile
    internal var cancelGeneration = 0L

    /**
     * 连接入口。
     *
     * 依次检查请求上下文、认证状态、订阅状态和服务器目录，然后选择候选服务器、下发凭据并启动隧道。
     */
    suspend fun activateRequest(request: UserRequest): Boolean {
        // A request that carries a context is refused with a failure notice before any network
        // step.
        if (request.requestContext != null) {
            research.closeFence()
            emitNotice(request, ConnectFailedNotice)
            return false
        }
        research.closeFence()
        val authenticated = subscriptionManager.refreshAuthentication()
        // Throws if the request was cancelled or replaced while refreshAuthentication suspended,
        // so later steps never act for a stale request.
        ensureValid(request)
        if (!authenticated) {
            emitNotice(request, ConnectFailedNotice)
            return false
        }
        if (!subscriptionManager.isEntitled.value) {
            emitNotice(request, NotEntitledNotice)
            return false
        }
        serverManager.refresh()
        ensureValid(request)
        if (!serverManager.isActiveAccountCurrent() || serverManager.serverNodesFlow.value.isEmpty()) {
            emitNotice(request, CatalogUnavailableNotice)
            return false
        }

        var selected: ServerConfig? = null
        // A manual choice is kept only while it is still selectable; an unusable one is cleared
        // before the fallback below.
        if (serverManager.manualOverrideFlow.value) {
            selected = serverManager.selectedServerFlow.value?.takeIf(ServerConfig::isSelectable)
            if (selected == null) {
                serverManager.clearSelectedServer()
            }
        }
        // Fallback order is the routing controller's session server; then, when the override id is
        // blank, the selected server if selectable, else the first node. With an override id set,
        // the result is null. Example: blank override, unselectable selection, nodes [A, B] gives
        // A.
        if (selected == null) {
            selected = selection.resolveSessionServer()
                ?: if ((selection.serverManager.overrideServer.value as ServerConfig?)?.id.isNullOrBlank()) {
                    serverManager.selectedServerFlow.value?.takeIf(ServerConfig::isSelectable)
                        ?: serverManager.serverNodesFlow.value.firstOrNull()
                } else {
                    null
                }
        }

        if (selected == null) {
            emitNotice(request, NoCandidateNotice)
            return false
        }

        val result = provisioningService.provisionIfAuthorized()
        ensureValid(request)
        // Only a ProvisionResponse, which adds its tunnel UUID to the server, or a TransientError,
        // which keeps the catalog server after a degraded notice, lets the request go on.
        val server = when (result) {
            is ProvisionResponse -> {
                activationJob?.cancel()
                selected.withTunnelUuid(result.tunnelUuid)
            }
            is ProvisionResult.TransientError -> {
                ensureValid(request)
                Logs.w(result.cause, "Provision unavailable; using authorized catalog credential")
                emitNotice(request, ProvisionDegradedNotice)
                selected
            }
            is ProvisionResult.DeviceCapExceeded -> {
                emitNotice(request, deviceCapNotice(result.response))
                return false
            }
            ProvisionResult.AccountDeleted -> {
                emitNotice(request, DisconnectedNotice)
                return false
            }
            ProvisionResult.SubscriptionRequired -> {
                emitNotice(request, NotEntitledNotice)
                return false
            }
            ProvisionResult.Skipped -> {
                emitNotice(request, SignInRequiredNotice)
                return false
            }
            CancelledResult -> {
                request.onCancel?.invoke()
                return false
            }
            else -> throw IllegalStateException("Unexpected provisioning result")
        }

        ensureValid(request)
        // Entitlement is checked again because provisioning suspended.
        if (!subscriptionManager.isEntitled.value) {
            emitNotice(request, NotEntitledNotice)
            return false
        }

        val status = coroutineScope { connectWithin(this@TunnelActivator, server, request) }
        ensureValid(request)
        // A null status from connectWithin is treated as a timeout, and the pending tunnel is
        // stopped.
        if (status == null) {
            Logs.i("User connection timed out; stopping pending activation")
            emitNotice(request, ConnectFailedNotice)
            tunnelManager.stop()
            return false
        }
        // After connecting on the catalog credential, provisioning is retried in the background,
        // but only if the request is still current when that job runs.
        if (status is TunnelStatus.Connected && result is ProvisionResult.TransientError) {
            activationJob?.cancel()
            activationJob = scope.launch {
                if (isCurrent(request)) {
                    provisioningService.provisionIfAuthorized()
                }
            }
        }
        return true
    }

    fun cancelActivation(reason: String) {
        if (connectJob?.isActive == true) {
            pendingRequest?.let { Logs.d("User connection request cancelled id=%d reason=%s", it.id, reason) }
        }
        // The generation is bumped first, so isCurrent and emitNotice reject the old request even
        // before its job sees cancellation.
        cancelGeneration++
        pendingRequest = null
        lastRequest = null
        timeoutJob?.cancel()
        timeoutJob = null
        connectJob?.cancel()
        connectJob = null
        activationJob?.cancel()
        activationJob = null
        connectingState.value = false
    }

    suspend fun ensureValid(request: UserRequest) {
        currentCoroutineContext().ensureActive()
        if (!isCurrent(request)) {
            throw CancellationException("User connection request invalidated")
        }
    }

    suspend fun emitNotice(request: UserRequest, notice: ConnectionNotice) {
        // Drops notices for an old generation or another owner. onCancel runs only if generation,
        // owner and tunnel generation still match after send, because send can suspend.
        if (request.id != cancelGeneration || request.owner != sessionOwner.currentOwnerId()) return
        requestChannel.send(ConnectionNoticeEnvelope(request.id, request.owner, notice))
        if (
            request.id == cancelGeneration &&
            request.owner == sessionOwner.currentOwnerId() &&
            request.generation == tunnelManager.currentGeneration()
        ) {
            request.onCancel?.invoke()
        }
    }

    /**
     * Needs the same object, a matching generation, a non-null owner equal to the session's, and
     * an unchanged tunnel generation.
     */
    fun isCurrent(request: UserRequest): Boolean = pendingRequest === request &&
        request.id == cancelGeneration &&
        request.owner != null &&
        request.owner == sessionOwner.currentOwnerId() &&
        request.generation == tunnelManager.currentGeneration()

    /**
     * Envelopes carry no tunnel generation, so the pending request's generation is compared
     * instead.
     */
    fun isNoticeCurrent(notice: ConnectionNoticeEnvelope): Boolean = notice.id == cancelGeneration &&
        notice.owner == sessionOwner.currentOwnerId() &&
        pendingRequest?.generation == tunnelManager.currentGeneration()

    fun launchContextRequest(onComplete: () -> Unit, requestContext: RequestContext) {
        scope.launch {
            onComplete()
        }
    }

    /**
     * The flag is raised before launch, and the job is stored so that cancelActivation can cancel
     * it.
     */
    fun startRequest(request: UserRequest, fromUser: Boolean) {
        connectingState.value = true
        Logs.d("User connection request started id=%d", request.id)
        val job = scope.launch(start = CoroutineStart.LAZY) {
            pendingRequest = request
            // The finally lowers the flag only if no newer request has replaced this one.
            try {
                activateRequest(request)
            } finally {
                // The request is over (connected, refused or failed): no connect is under way any more.
                if (pendingRequest === request) connectingState.value = false
            }
        }
        job.start()
        connectJob = job
    }
}
