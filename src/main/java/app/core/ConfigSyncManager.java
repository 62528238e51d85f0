package app.core;

import android.content.Context;
import kotlinx.serialization.json.Json;
import okhttp3.OkHttpClient;

/**
 * Built by ServiceFactory (id 37) with the constructor it calls, and nothing more yet.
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
}
