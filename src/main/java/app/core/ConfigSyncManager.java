/*
 * Holds the server state that routing reads: the server list, whether a manual pin is on, and the
 * pinned server. Each is a private MutableStateFlow exposed read-only. follow mirrors a
 * ServerCatalogRepository into those flows on a caller's scope and keeps the catalog, so
 * resetOverride can also clear the pin at its source. The volatile content fields at the end are
 * filled by syncContent and read by connectConfig. The constructor only stores its dependencies.
 */
package app.core;

import android.content.Context;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

/**
 * Built by ServiceFactory (id 37) with the constructor it calls. RoutingController (id 34) takes it
 * as its server manager: the synced server list, and the user's manual pin on one server, which
 * routing honours while it is on and drops through resetOverride.
 */
public final class ConfigSyncManager {
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final SettingsStore settingsStore;
    public final RequestLog requestLog;
    public final AnalyticsTracker analyticsTracker;
    public final Json json;
    public final PreferencesStore apiHostResolver;
    public final OkHttpClient baseHttpClient;
    public final Context context;
    public final PendingOperations pendingOperations;
    public final NetworkPolicy networkPolicy;
    public final WidgetState widgetState;
    public final OfflineManager offlineManager;

    /**
     * Starts as an empty list, so readers see no servers until follow's collector pushes the
     * catalog's nodes.
     */
    private final MutableStateFlow serverList = StateFlowKt.MutableStateFlow(EmptyList.INSTANCE);
    public final StateFlow servers = FlowKt.asStateFlow(serverList);
    private final MutableStateFlow manualOverrideState = StateFlowKt.MutableStateFlow(Boolean.FALSE);
    public final StateFlow manualOverride = FlowKt.asStateFlow(manualOverrideState);
    /**
     * Null until a server is pinned; only resetOverride and the catalog's selected-server flow
     * change it.
     */
    private final MutableStateFlow overrideServerState = StateFlowKt.MutableStateFlow(null);
    public final StateFlow overrideServer = FlowKt.asStateFlow(overrideServerState);

    public ConfigSyncManager(ControlPlaneApi controlPlaneApi, SessionManager sessionManager, SettingsStore settingsStore, RequestLog requestLog, AnalyticsTracker analyticsTracker, Json json, PreferencesStore apiHostResolver, OkHttpClient baseHttpClient, Context context, PendingOperations pendingOperations, NetworkPolicy networkPolicy, WidgetState widgetState, OfflineManager offlineManager) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.settingsStore = settingsStore;
        this.requestLog = requestLog;
        this.analyticsTracker = analyticsTracker;
        this.json = json;
        this.apiHostResolver = apiHostResolver;
        this.baseHttpClient = baseHttpClient;
        this.context = context;
        this.pendingOperations = pendingOperations;
        this.networkPolicy = networkPolicy;
        this.widgetState = widgetState;
        this.offlineManager = offlineManager;
    }

    /** Turns the manual pin off and forgets the pinned server, so routing picks again. */
    public final void resetOverride() {
        // The local flows are reset first, so routing sees no pin even before follow has run; the
        // catalog itself is cleared only if one is being followed.
        this.manualOverrideState.setValue(Boolean.FALSE);
        this.overrideServerState.setValue(null);
        // The volatile field is read once into a local, so the null check and the call use the
        // same catalog.
        ServerCatalogRepository followed = this.catalog;
        if (followed != null) {
            followed.clearSelectedServer();
        }
    }

    /** The server catalog routing follows (see follow), or null before. */
    private volatile ServerCatalogRepository catalog;

    /**
     * Routing follows the server catalog from now on, in scope: its nodes become the server list, and
     * its manual pin (the user's chosen server) the override; resetOverride clears that choice there.
     */
    public final void follow(ServerCatalogRepository catalog, CoroutineScope scope) {
        // The catalog is stored before the collectors start, so resetOverride can reach it as soon
        // as follow returns.
        this.catalog = catalog;
        // Each of the three collectors is launched separately in scope and copies every emission
        // into its local flow until the scope is cancelled.
        FlowKt.launchIn(FlowKt.onEach(catalog.getServerNodesFlow(), (nodes, continuation) -> {
            this.serverList.setValue(nodes);
            return Unit.INSTANCE;
        }), scope);
        // The manual-pin flag and the pinned server are mirrored independently, so between two
        // emissions one may already be updated while the other is not.
        FlowKt.launchIn(FlowKt.onEach(catalog.getManualOverrideFlow(), (on, continuation) -> {
            this.manualOverrideState.setValue(on);
            return Unit.INSTANCE;
        }), scope);
        FlowKt.launchIn(FlowKt.onEach(catalog.getSelectedServerFlow(), (server, continuation) -> {
            this.overrideServerState.setValue(server);
            return Unit.INSTANCE;
        }), scope);
    }

    // The lists the app fetches from static content (ConnectConfig.kt syncs them) and the user's
    // ad-block choice (RoutingSettings' ad_block); connectConfig puts them in the config the tunnel connects with.
    public volatile com.jalsavik.aegissole.core.network.AdBlockResponse adBlockList;
    /**
     * These fields are null until syncContent stores a fetched value or a settings flow;
     * connectConfig reads null as no lists, ad blocking off and Smart mode. They are volatile
     * because the fetch coroutine writes them while a connect may read them.
     */
    public volatile com.jalsavik.aegissole.core.network.RoutingRulesResponse routingRules;
    public volatile StateFlow adBlockEnabled;
    public volatile StateFlow routingMode;
}
