package app.core

import android.content.Context
import app.core.Logs as DebugLog
import com.jalsavik.aegissole.core.server.ImportedCatalogStore
import com.jalsavik.aegissole.core.server.`ImportedCatalogStore$Snapshot`
import com.jalsavik.aegissole.core.server.ServerConfig
import com.jalsavik.aegissole.core.server.ServerListResponse
import com.jalsavik.aegissole.core.server.SignedCatalogStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/**
 * ServerCatalogRepository.
 *
 * Loads the signed server catalog for the authenticated account (from the
 * manifest or the durable cache), merges imported nodes, applies the server
 * overlay, and exposes the resulting node list and selection as state flows.
 */
class ServerCatalogRepository(
    private val api: ControlPlaneApi,
    private val authManager: AuthManager,
    private val authenticatedSessionOwner: SessionOwner,
    private val decryptor: PayloadDecryptor,
    private val deviceIdentity: DeviceIdentity,
    internal val json: Json,
    private val resolver: PreferencesStore,
    private val okHttpClient: OkHttpClient,
    internal val context: Context,
    private val residentialActiveHost: ResidentialActiveHost,
    private val offlineClock: OfflineClock,
    private val serverListOfflineMeta: ServerListOfflineMeta,
    private val subscriptionManager: SubscriptionManager,
) : ServerManager {

    /** Account the current catalog state belongs to. */
    @Volatile
    private var activeAccount: Session? = null

    /**
     * Whether the last accepted catalog was hydrated from the on-disk cache
     * instead of a fresh manifest. Cleared by reset().
     */
    private var trusted: Boolean = false

    // ── State ──────────────────────────────────────────────────────────────

    internal val serverNodes = MutableStateFlow<List<ServerConfig>>(emptyList())
    val serverNodesFlow: StateFlow<List<ServerConfig>> = serverNodes.asStateFlow()

    // Nodes that the overlay has not suppressed.
    private val visibleNodes = MutableStateFlow<List<ServerConfig>>(emptyList())
    val visibleNodesFlow: StateFlow<List<ServerConfig>> = visibleNodes.asStateFlow()

    private val selectedNode = MutableStateFlow<ServerConfig?>(null)
    val selectedServerFlow: StateFlow<ServerConfig?> = selectedNode.asStateFlow()

    /** Cross-restart record of whether the dialed exit was residential. */
    private val residentialPrefs = context.getSharedPreferences("aegis_residential_pin", Context.MODE_PRIVATE)

    private val markerIsDialedExit =
        residentialPrefs.getBoolean("residential_marker_is_dialed_exit", false)

    /** The first applied catalog reconciles the persisted residential marker once. */
    @Volatile
    private var firstReconcile = true

    /** Cleared whenever the catalog state is reset. */
    private val unavailableHosts = HashSet<String>()

    /**
     * User-authored choices (manual selection / Reset Default) — keeps refreshes
     * from re-auto-selecting over them.
     */
    override val manualOverride = MutableStateFlow(false)
    val manualOverrideFlow: StateFlow<Boolean> = manualOverride.asStateFlow()

    /** Serializes the whole sync → overlay → publish catalog chain. */
    private val overlayLock = Mutex()

    /** Durable cache for the signed catalog. */
    internal val signedCatalogStore = SignedCatalogStore(
        context.getSharedPreferences("aegis_signed_catalog", Context.MODE_PRIVATE),
        json,
    )

    /** Per-account durable cache for imported nodes. */
    private val importedCatalogStore = ImportedCatalogStore(
        context.getSharedPreferences("aegis_imported_catalog", Context.MODE_PRIVATE),
        json,
    )

    /** Guards every read-modify-write of the catalog and selection state. */
    internal val stateLock = Any()

    /** Account-coherent projection of the owner-scoped state above. */
    private val selectionState = MutableStateFlow(SelectionSnapshot(null, emptyList(), false, false))
    val selectionFlow: StateFlow<SelectionSnapshot> = selectionState.asStateFlow()

    /** Monotonic time of the last accepted import; starts far enough in the past to never look fresh. */
    private var lastImportAtNanos = Long.MIN_VALUE / 4

    /** True while the catalog was not freshly fetched from the manifest. */
    private val residentialPinned = MutableStateFlow(false)
    val residentialPinnedFlow: StateFlow<Boolean> = residentialPinned.asStateFlow()

    /** Signed base catalog from the last accepted snapshot. */
    private var baseNodes: List<ServerConfig> = emptyList()

    /** Overlay entries keyed by id that are kept for tier evaluation. */
    private var overlayConfigs: Map<String, ServerConfig> = emptyMap()

    /** Nodes from the per-account imported catalog; rendered before the base nodes. */
    private var importedNodes: List<ServerConfig> = emptyList()

    private companion object {}

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch { ensureNodes() }
        scope.launch {
            // A change in expiry enforcement re-evaluates tier locks for the nodes already loaded,
            // without refetching.
            subscriptionManager.expiryEnforced.collect {
                synchronized(stateLock) { refreshNodes() }
            }
        }
    }

    private fun currentContext(): SelectionContext {
        val account = authenticatedSessionOwner.currentOwnerId()
        val entitlement = account?.let { subscriptionManager.getEntitlementFor(it) } ?: NoEntitlement
        val expiryEnforced = subscriptionManager.expiryEnforced.value
        return SelectionContext(entitlement, expiryEnforced, offlineClock.nowSeconds())
    }

    /** Caller must hold stateLock. Recomputes tier locks from a fresh context. */
    private fun refreshNodes() {
        val ctx = currentContext()
        val refreshed = serverNodes.value.map { applyStatus(it, overlayConfigs[it.id], ctx) }
        publishNodes(refreshed, ctx)
        // A selection missing from the refreshed list is kept as is; an automatic selection that
        // became unselectable is replaced by the selector.
        selectedNode.value?.let { sel ->
            selectedNode.value = serverNodes.value.firstOrNull { it.id == sel.id } ?: sel
            if (!manualOverride.value && selectedNode.value?.isSelectable == false) {
                selectedNode.value = selectNode(selectedNode.value, serverNodes.value, null)
                clearOverrideIfStale()
            }
        }
    }

    private fun applyStatus(
        base: ServerConfig,
        status: ServerConfig?,
        ctx: SelectionContext,
    ): ServerConfig {
        return base.copy(
            locked = isLocked(base, status, ctx),
            minTier = base.minTier,
        )
    }

    /**
     * A node is locked when it declares a tier the client doesn't know, or when
     * the required tier (the higher of the node's and the overlay's) exceeds the
     * tier of the current entitlement.
     */
    private fun isLocked(base: ServerConfig, status: ServerConfig?, ctx: SelectionContext): Boolean {
        val minTier = base.minTier?.trim()
        val required = tierRank(minTier)
        // An unknown non-blank tier ranks 0 and locks the node outright rather than treating it as
        // free.
        if (!minTier.isNullOrEmpty() && required == 0) return true
        // The overlay can only raise a tier the node already declares; an untiered node stays
        // unlocked whatever the overlay says.
        val needed = if (required == 0) 0 else maxOf(required, tierRank(status?.minTier))
        if (needed == 0) return false
        val entitlement = ctx.entitlement
        val held = when (entitlement) {
            is ActiveEntitlement ->
                if (ctx.expiryEnforced && isEntitlementExpired(entitlement, ctx.nowSeconds)) 0
                else tierRank(entitlement.tier)
            is TrialEntitlement ->
                if (ctx.expiryEnforced && isEntitlementExpired(entitlement, ctx.nowSeconds)) 0
                else tierRank(entitlement.tier)
            is GraceEntitlement ->
                if (ctx.expiryEnforced && isEntitlementExpired(entitlement, ctx.nowSeconds)) 0
                else tierRank(entitlement.tier)
            NoEntitlement, ExpiredEntitlement, is RevokedEntitlement, PendingEntitlement, UnverifiedEntitlement -> 0
        }
        return held < needed
    }

    /** Keeps overlay entries for tiered nodes that carry a non-blank tier. */
    private fun retainCurrentOverlayEntries(
        nodes: List<ServerConfig>,
        overlay: Map<String, ServerConfig>,
    ): LinkedHashMap<String, ServerConfig> {
        // Only overlay entries for tiered nodes with a non-blank tier are kept, because isLocked
        // ignores the overlay for untiered nodes.
        val tieredIds = nodes.filter { tierRank(it.minTier) > 0 }.map { it.id }.toHashSet()
        val retained = LinkedHashMap<String, ServerConfig>()
        for ((id, status) in overlay) {
            if (id in tieredIds && !status.minTier.isNullOrBlank()) {
                retained[id] = status
            }
        }
        return retained
    }

    // ── Operations ─────────────────────────────────────────────────────────

    fun hasNodes(): Boolean = serverNodes.value.isNotEmpty()

    /** Whether the catalog state belongs to the currently signed-in account. */
    fun isActiveAccountCurrent(): Boolean {
        val account = authenticatedSessionOwner.currentOwnerId()
        return account != null && activeAccount == account
    }

    /** The config for a node id with its tier lock evaluated now. */
    fun findNode(id: String): ServerConfig? = synchronized(stateLock) {
        val node = serverNodes.value.firstOrNull { it.id == id } ?: return@synchronized null
        applyStatus(node, overlayConfigs[node.id], currentContext())
    }

    /** Ensure the active account's node catalog is present, syncing if it is empty. */
    suspend fun ensureNodes(): Boolean {
        if (serverNodes.value.isEmpty()) syncCatalog()
        return serverNodes.value.isNotEmpty()
    }

    /**
     * Syncs the signed-in account's catalog again: a catalog fetched from the manifest within the
     * last 15 minutes is kept, otherwise the manifest (or the signed cache) is loaded anew; the
     * overlay is then applied. Another account's catalog is dropped first.
     */
    override suspend fun refresh() = syncCatalog()

    /**
     * Drops the user's pinned choice (the manual override, retiring a residential selection) and
     * goes back to the automatic pick among the current nodes.
     */
    fun clearSelectedServer() {
        synchronized(stateLock) {
            clearOverrideIfStale()
            selectedNode.value = selectNode(selectedNode.value, serverNodes.value, null)
        }
    }

    /**
     * overlayLock serializes whole sync runs so two callers cannot interleave fetch, overlay and
     * publish; stateLock is taken only around state writes.
     */
    private suspend fun syncCatalog(): Unit = overlayLock.withLock {
        val account = authenticatedSessionOwner.currentOwnerId()
        val token = authManager.secureStorage.accessToken

        if (account == null || token.isNullOrBlank()) {
            synchronized(stateLock) { reset() }
            return
        }
        // Switching accounts drops the previous account's nodes and selection before anything is
        // loaded for the new one.
        if (activeAccount != account) {
            synchronized(stateLock) { reset() }
            activeAccount = account
        }

        val source = hydrateFromCache(account)
        if (source != null) {
            DebugLog.tag("Aegis.Network")
            DebugLog.d("AEGIS_CATALOG resolved source=%s nodes=%d", source, serverNodes.value.size)
            applyOverlays(account, token)
        } else {
            DebugLog.tag("Aegis.Network")
            DebugLog.d("AEGIS_CATALOG resolved source=none nodes=0")
            synchronized(stateLock) {
                if (serverNodes.value.isEmpty()) {
                    selectedNode.value = null
                    clearOverrideIfStale()
                }
            }
        }
    }

    /**
     * Resolves the catalog source: "fresh" when a recent import for this account
     * is still in memory, "manifest" after a fetched manifest, "cache" when the
     * signed cache was accepted, "retained" when earlier nodes are kept, or null.
     */
    private suspend fun hydrateFromCache(account: Session): String? {
        // An in-memory catalog imported under this account within the last 15 minutes
        // (900,000,000,000 ns) is reused without refetching, but only when it came from the
        // manifest; a cache-hydrated catalog (trusted) always retries the manifest.
        val fresh = synchronized(stateLock) {
            serverNodes.value.isNotEmpty() && activeAccount == account && !trusted &&
                System.nanoTime() - lastImportAtNanos < 900_000_000_000L // 15 minutes
        }
        if (fresh) return "fresh"

        val outcome = when (CatalogRefresher(this, account).refresh()) {
            CatalogRefreshResult.ACCEPTED -> ManifestOutcome.FETCHED
            CatalogRefreshResult.CACHE_ELIGIBLE_FAILURE -> ManifestOutcome.UNAVAILABLE
            CatalogRefreshResult.CACHE_INELIGIBLE_FAILURE -> ManifestOutcome.REJECTED
        }
        when (outcome) {
            ManifestOutcome.FETCHED -> {
                setResidentialPinned(false)
                return "manifest"
            }
            // A manifest that was fetched but rejected clears the state and skips the disk cache;
            // only an unreachable manifest falls through to the signed cache.
            ManifestOutcome.REJECTED -> {
                setResidentialPinned(true)
                synchronized(stateLock) {
                    if (activeAccount == account) reset()
                }
                return null
            }
            ManifestOutcome.UNAVAILABLE -> setResidentialPinned(true)
        }

        // With no cached catalog, nodes already in memory are kept and reported as "retained";
        // with none at all the source is null.
        val catalog = signedCatalogStore.read(account.id)
            ?: return if (serverNodes.value.isNotEmpty()) "retained" else null

        val now = offlineClock.nowSeconds()
        // A zero savedAtWall marks a cache saved before stamping existed; stamping it with now
        // makes its age start at zero instead of rejecting it outright.
        if (serverListOfflineMeta.savedAtWall == 0L) {
            // A cache written before stamping existed is stamped with the current time.
            serverListOfflineMeta.stampCache(now, now)
            debugLogOfflineEvent(
                "kind" to "servers",
                "event" to "legacy_stamp",
                "nodes" to catalog.allServers().size,
            )
        }
        val savedAtWall = serverListOfflineMeta.savedAtWall
        val lastServerTime = serverListOfflineMeta.lastServerTime
        val maxObservedWall = serverListOfflineMeta.observeWallClock(now)
        // soft is 21,600 s (6 hours) and hard is 2,592,000 s (30 days); a HARD verdict discards
        // the cache and resets this account's state.
        val age = VpnRepositoryImpl.age(
            savedAtWall = savedAtWall,
            lastServerTime = lastServerTime,
            nowWall = now,
            maxObservedWall = maxObservedWall,
            soft = 21_600L,
            hard = 2_592_000L,
        )
        if (age.state == AgeState.HARD) {
            debugLogOfflineRejection(
                "kind" to "servers",
                "event" to "reject_cache",
                "reason" to (age.rejectReason ?: "hard_expired"),
                "age_s" to age.ageSeconds,
                "nodes" to catalog.allServers().size,
            )
            synchronized(stateLock) {
                if (activeAccount == account) reset()
            }
            return null
        }

        val accepted = synchronized(stateLock) {
            applyImported(
                account = account,
                nodes = catalog.allServers(),
                generatedAt = catalog.defaultServerId,
                trustedCache = true,
            )
        }
        if (!accepted) return null

        val state = when (age.state) {
            AgeState.FRESH -> "fresh"
            AgeState.SOFT -> "soft"
            AgeState.HARD -> "hard"
        }
        debugLogOfflineEvent(
            "kind" to "servers",
            "event" to "hydrate",
            "state" to state,
            "age_s" to age.ageSeconds,
            "nodes" to catalog.allServers().size,
        )
        debugLogOfflineEvent(
            "kind" to "servers",
            "event" to "use_cache",
            "state" to state,
            "age_s" to age.ageSeconds,
            "nodes" to catalog.allServers().size,
        )
        DebugLog.tag("Aegis.Network")
        DebugLog.d("AEGIS_CATALOG accepted source=cache nodes=%d", catalog.allServers().size)
        return "cache"
    }

    /**
     * Merged catalog for the rendered list: imported nodes first, then every
     * base node whose id is not shadowed by an imported one.
     */
    fun mergedNodes(): List<ServerConfig> {
        // Imported nodes come first and shadow base nodes with the same id; for imported [a, b]
        // and base [b, c] the result is [a, b, c], with b from the import.
        if (importedNodes.isEmpty()) return baseNodes
        val seen = HashSet<String>(importedNodes.size)
        for (n in importedNodes) seen.add(n.id)
        val out = ArrayList<ServerConfig>(importedNodes.size + baseNodes.size)
        out.addAll(importedNodes)
        for (b in baseNodes) if (b.id !in seen) out.add(b)
        return out
    }

    /** Caller must hold stateLock. Returns false when the account changed meanwhile. */
    private fun applyImported(
        account: Session,
        nodes: ArrayList<ServerConfig>,
        generatedAt: String?,
        trustedCache: Boolean,
    ): Boolean {
        // The account is checked again on entry and again before returning true, because the store
        // reads and publishing in between can outlast a sign-out or account switch; either
        // mismatch resets everything.
        if (authenticatedSessionOwner.currentOwnerId() != account) {
            reset()
            return false
        }

        // A previous selection only carries over within the same account.
        var prevSelectedStatus = if (activeAccount != account) null else selectedNode.value
        if (activeAccount != account) clearOverrideIfStale()
        activeAccount = account
        lastImportAtNanos = System.nanoTime()
        trusted = trustedCache

        baseNodes = nodes
        val snapshot = importedCatalogStore.read(account.id)
        importedNodes = if (snapshot == null) {
            emptyList()
        } else {
            val prefs = context.getSharedPreferences("aegis_manifest_prefs", Context.MODE_PRIVATE)
            val prevSeen = prefs.getLong("manifest.last_seen_generated_at", 0L)
            // An imported snapshot older than the last seen manifest generatedAt is dropped and
            // its store cleared, so a rolled-back import cannot shadow newer base nodes.
            if (snapshot.manifestGeneratedAt < prevSeen) {
                DebugLog.tag("Aegis.Network")
                DebugLog.w(
                    "AEGIS_CATALOG imported snapshot dropped stale=%d anchor=%d",
                    snapshot.manifestGeneratedAt,
                    prevSeen,
                )
                importedCatalogStore.clear()
                emptyList()
            } else {
                snapshot.servers + snapshot.gatedServers
            }
        }
        val merged = mergedNodes()
        // Overlay entries are cleared on every import, so tier locks are recomputed from base
        // nodes until the next overlay arrives.
        overlayConfigs = emptyMap()
        val ctx = currentContext()
        val refreshed = merged.map { applyStatus(it, overlayConfigs[it.id], ctx) }
        publishNodes(refreshed, ctx)
        // A manual choice keeps its node id and only takes the refreshed copy when that id is
        // still present; otherwise the selector picks again from the new list.
        if (manualOverride.value) {
            refreshed.firstOrNull { it.id == prevSelectedStatus?.id }?.let { prevSelectedStatus = it }
        } else {
            prevSelectedStatus = selectNode(prevSelectedStatus, refreshed, generatedAt)
        }
        selectedNode.value = prevSelectedStatus
        val newIds = refreshed.map { it.id }.toHashSet()
        // Runs once per process: a persisted residential marker, or a selection absent from the
        // first catalog, forces a fallback to the first unsuppressed node and clears the manual
        // override.
        if (firstReconcile) {
            firstReconcile = false
            val sel = selectedNode.value
            when {
                sel == null -> persistMarker(false)
                markerIsDialedExit || sel.id !in newIds -> {
                    // The persisted exit was residential or is gone: fall back to a catalog node.
                    selectedNode.value =
                        (serverNodes.value.firstOrNull { it.id in newIds && !it.suppressed }
                            ?: serverNodes.value.firstOrNull { it.id in newIds })
                    manualOverride.value = false
                    persistMarker(false)
                    DebugLog.tag("Aegis.Network")
                    DebugLog.w(
                        "residential pin reconciled \u2014 dropped stale id=%s (marker=%s)",
                        sel.id,
                        markerIsDialedExit,
                    )
                }
                else -> persistMarker(false)
            }
        }
        if (authenticatedSessionOwner.currentOwnerId() != account) {
            reset()
            return false
        }

        return true
    }

    /**
     * Single publish point: the selection snapshot only carries nodes while the
     * active account is still the signed-in one.
     */
    private fun publishNodes(nodes: List<ServerConfig>, ctx: SelectionContext) {
        // The snapshot publishes nodes only while the active account is still the signed-in one;
        // serverNodes and visibleNodes are set regardless.
        val owner = activeAccount?.takeIf { it == authenticatedSessionOwner.currentOwnerId() }
        selectionState.value = SelectionSnapshot(
            owner,
            if (owner != null) nodes else emptyList(),
            owner != null,
            owner != null && ctx.entitlement != NoEntitlement,
        )
        serverNodes.value = nodes
        visibleNodes.value =
            nodes.filter { !it.suppressed }
    }

    private suspend fun applyOverlays(account: Session, token: String) {
        val canonical = resolver.activeHost
        // The canonical host is tried first, then each fallback once; the first response that
        // passes validation wins, and failed hosts are marked on the resolver.
        val hosts = listOf(canonical) + ApiHostDefaults.HOSTS.filter { it != canonical }
        val deviceId = deviceIdentity.deviceId()

        for (host in hosts) {
            val response: ServerListResponse? = withContext(Dispatchers.IO) {
                api.getServerList(host, deviceId, token)
            }
            if (response == null) {
                resolver.reportFailure(host)
                continue
            }
            try {
                validateOverlay(response.servers)
            } catch (error: CatalogValidationException) {
                DebugLog.tag("Aegis.Network")
                DebugLog.d("AEGIS_CATALOG rejected source=overlay reason=%s", error.message)
                resolver.reportFailure(host)
                continue
            }
            // When the account changed during the overlay fetch, the state has been reset and no
            // further hosts are tried.
            if (!applyOverlayResponse(account, response.servers)) return
            resolver.markGoodHost(host)
            DebugLog.tag("Aegis.Network")
            DebugLog.w("Dynamic overlay applied (host=%s)", host)
            return
        }
        DebugLog.tag("Aegis.Network")
        DebugLog.d(
            "AEGIS_CATALOG overlay unavailable hosts=%d retaining signed nodes=%d",
            hosts.size,
            serverNodes.value.size,
        )
    }

    /**
     * Apply one overlay payload to the currently merged nodes. Nodes missing from
     * the overlay are suppressed, not removed; when more than half of them are
     * missing (or more than half would lose capabilities) the withdrawal is
     * ignored. Returns false when the account changed and the state was reset.
     */
    private fun applyOverlayResponse(account: Session, nodes: List<ServerConfig>): Boolean {
        val serverNodeMap = nodes.associateBy { it.id }

        synchronized(stateLock) {
            if (authenticatedSessionOwner.currentOwnerId() != account) {
                reset()
                return false
            }

            val merged = mergedNodes()

            if (merged.isEmpty()) return true

            val absent = merged.count { it.id !in serverNodeMap }
            val size = merged.size
            // More than half missing counts as a withdrawal to ignore; for example 3 absent of 5
            // nodes keeps all 5 unsuppressed, while 2 of 5 suppresses those 2. A single-node
            // catalog is never ignored.
            val withdrawalIgnored = size > 1 && absent > size * 0.5
            if (absent > 0 && withdrawalIgnored) {
                DebugLog.tag("Aegis.Network")
                DebugLog.d("AEGIS_CATALOG overlay withdrawal ignored absent=%d of=%d", absent, size)
            }

            var shrunk = 0
            var withCapabilities = 0
            for (node in merged) {
                val capabilities = node.capabilities
                if (!capabilities.isNullOrEmpty()) {
                    withCapabilities++
                    val status = serverNodeMap[node.id] ?: continue
                    val narrowed = mergeCapabilities(capabilities, status.capabilities) ?: emptyList()
                    if (narrowed.toSet() != capabilities.toSet()) shrunk++
                }
            }
            // The same majority rule applies to capabilities: when over half of the nodes that
            // have capabilities would lose some, their current capabilities are kept.
            val capabilityWithdrawalIgnored = withCapabilities > 1 && shrunk > withCapabilities * 0.5
            if (capabilityWithdrawalIgnored) {
                DebugLog.tag("Aegis.Network")
                DebugLog.d(
                    "AEGIS_CATALOG overlay capability withdrawal ignored shrunk=%d of=%d",
                    shrunk,
                    withCapabilities,
                )
            }

            overlayConfigs = retainCurrentOverlayEntries(merged, serverNodeMap)
            val ctx = currentContext()
            val updatedAll = merged.map { node ->
                val status = serverNodeMap[node.id]
                if (status == null) {
                    // Missing nodes are kept in the list but marked suppressed with full load, so
                    // they drop out of visibleNodes without losing their position or selection
                    // identity.
                    val base = if (!withdrawalIgnored) node.copy(load = 1.0, suppressed = true) else node
                    applyStatus(base, null, ctx)
                } else {
                    val capabilities = if (!capabilityWithdrawalIgnored) {
                        mergeCapabilities(node.capabilities, status.capabilities)
                    } else {
                        node.capabilities
                    }
                    val load = status.load
                    node.copy(
                        locked = isLocked(node, status, ctx),
                        minTier = node.minTier,
                        capabilities = mergeCapabilities(node.capabilities, capabilities),
                        load = if (load.isFinite()) load.coerceIn(0.0, 1.0) else node.load,
                        suppressed = false,
                    )
                }
            }
            publishNodes(updatedAll, ctx)
            if (absent > 0 && !withdrawalIgnored) {
                DebugLog.tag("Aegis.Network")
                DebugLog.d("AEGIS_CATALOG overlay suppressed=%d of=%d", absent, size)
            }

            val currentSelected = selectedNode.value
            if (currentSelected != null) {
                selectedNode.value = serverNodes.value.firstOrNull { it.id == currentSelected.id } ?: currentSelected

                if (!manualOverride.value && selectedNode.value?.isSelectable == false) {
                    selectedNode.value = selectNode(selectedNode.value, serverNodes.value, null)

                    clearOverrideIfStale()
                }
            }
        }
        return true
    }

    /** Clears a manual override and retires a residential selection. */
    private fun clearOverrideIfStale() {
        if (manualOverride.value) {
            manualOverride.value = false
            DebugLog.tag("Aegis.Network")
            DebugLog.i("manual override cleared")
        }
        val sel = selectedNode.value
        // Losing a manual choice also retires a residential selection, so an automatic pick never
        // stays on a residential exit.
        if (sel != null && sel.isResidential) {
            retireResidential()
        }
    }

    /** Drops all account-scoped catalog and selection state. */
    private fun reset() {
        activeAccount = null
        setResidentialPinned(false)
        lastImportAtNanos = Long.MIN_VALUE / 4
        trusted = false
        baseNodes = emptyList()
        importedNodes = emptyList()
        // Publishing the empty list here also clears the selection snapshot, so observers never
        // keep nodes from the dropped account.
        publishNodes(emptyList(), currentContext())
        selectedNode.value = null
        overlayConfigs = emptyMap()
        persistMarker(false)
        residentialActiveHost.unpin()
        unavailableHosts.clear()
        clearOverrideIfStale()
    }

    /**
     * Unpins the residential host and, when the selection is residential,
     * moves it to the first unsuppressed node (or the first node).
     */
    private fun retireResidential() {
        synchronized(stateLock) {
            residentialActiveHost.unpin()
            val sel = selectedNode.value ?: return
            if (!sel.isResidential) return
            // The replacement prefers the first unsuppressed node and falls back to the first
            // node; with an empty list the selection becomes null.
            val victim = serverNodes.value.firstOrNull { !it.suppressed }
                ?: serverNodes.value.firstOrNull()
            selectedNode.value = victim
            persistMarker(false)
            DebugLog.tag("Aegis.Network")
            DebugLog.w("residential candidate retired")
        }
    }

    private fun setResidentialPinned(pinned: Boolean) {
        residentialPinned.value = pinned
    }

    /** commit() so the marker is on disk before the process can be killed. */
    private fun persistMarker(dialedResidential: Boolean) {
        residentialPrefs.edit()
            .putBoolean("residential_marker_is_dialed_exit", dialedResidential)
            .commit()
    }

    // ── ServerManager (the server list's view) ─────────────────────────────

    override val serverList: StateFlow<List<ServerConfig>> get() = visibleNodesFlow

    override val servers: StateFlow<List<ServerConfig>> get() = serverNodesFlow

    private val latencies = MutableStateFlow<Map<String, Long?>>(emptyMap())
    override val serverStatus: StateFlow<Map<String, Long?>> = latencies.asStateFlow()

    private val autoMode = MutableStateFlow(true)
    private val selection = MutableStateFlow(ServerListSelection(null, true))
    override val listState: StateFlow<ServerListSelection> = selection.asStateFlow()

    override val lock: Any get() = stateLock

    override val selectedServer: MutableStateFlow<ServerConfig?> get() = selectedNode

    override val autoSelector: Job = SupervisorJob()

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        scope.launch {
            combine(selectedNode, autoMode) { sel, auto -> ServerListSelection(sel, auto) }
                .collect { selection.value = it }
        }
    }

    override fun findServer(id: String): ServerConfig? = findNode(id)

    override fun hasServerList(): Boolean = hasNodes()

    /**
     * The automatic location: on, the user's pin is dropped and the catalog's automatic choice stands in for it
     * (routing's ranking picks the server a connect dials); off, the current choice stays.
     */
    override fun setAutoMode(auto: Boolean) {
        autoMode.value = auto
        if (!auto) return
        synchronized(stateLock) {
            manualOverride.value = false
            selectedNode.value = selectNode(null, serverNodes.value, null)
        }
    }

    /** Drops the user's choice and goes back to the automatic location. */
    override fun clearManualOverride() = setAutoMode(true)

    /**
     * Probes every listed node (TCP connect to its address and port, 1.2 s each, all at once) and
     * publishes the latencies.
     */
    override suspend fun measureLatencies() {
        val nodes = visibleNodes.value
        val measured = coroutineScope {
            nodes.map { node -> async(Dispatchers.IO) { node.id to measureLatency(node.address, node.port) } }.awaitAll()
        }.toMap()
        latencies.value = latencies.value + measured
        DebugLog.tag("Aegis.ServerList")
        DebugLog.d("[serverlist] latency: %d/%d reachable", measured.values.count { it != null }, nodes.size)
    }

    // ── The signed manifest (the mirror ladder) ────────────────────────────

    /** The client the manifest mirrors are fetched with (the component's base client). */
    internal val httpClient: OkHttpClient get() = okHttpClient

    internal val offlineMeta: ServerListOfflineMeta get() = serverListOfflineMeta

    /** Caller must hold stateLock. [applyImported] for a catalog given as any list. */
    internal fun applyImported(account: Session, nodes: List<ServerConfig>, generatedAt: String?, trustedCache: Boolean): Boolean =
        applyImported(account, ArrayList(nodes), generatedAt, trustedCache)

    /**
     * Keeps [catalog] as the signed-in account's imported catalog (stamped with the newest manifest seen, so it is not
     * taken for a rolled-back one) and, when the catalog on hand is that account's, lists its nodes ahead of the
     * signed ones at once. False when no one is signed in.
     */
    fun saveImported(catalog: ServerListResponse): Boolean {
        val account = authenticatedSessionOwner.currentOwnerId() ?: return false
        val anchor = context.getSharedPreferences("aegis_manifest_prefs", Context.MODE_PRIVATE)
            .getLong("manifest.last_seen_generated_at", 0L)
        importedCatalogStore.save(
            `ImportedCatalogStore$Snapshot`(account.id, catalog.servers, catalog.relays, catalog.defaultServerId, anchor,
                offlineClock.nowSeconds()),
        )
        synchronized(stateLock) {
            if (activeAccount == account) applyImported(account, ArrayList(baseNodes), null, trusted)
        }
        return true
    }
}
