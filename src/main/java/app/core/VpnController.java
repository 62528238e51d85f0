/*
 * Gathers twenty-two collaborators, from the Android Context to the research source, in public
 * final fields that the one constructor sets and that nothing here changes. It has no methods, so
 * all behavior lies in the code that reads these fields, such as VpnPermissionHelper, which keeps
 * one of these.
 */
package app.core;

import android.content.Context;
import com.jalsavik.aegissole.core.intent.IntentService;
import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;

/**
 * Built by ServiceFactory (id 15) with the constructor it calls, and nothing more yet.
 */
public final class VpnController {
    /**
     * Stored as the caller passed it, so the caller decides whether it is an application or an
     * activity context, and it stays referenced for as long as this object is.
     */
    public final Context context;
    public final EventBroadcaster eventBroadcaster;
    public final TrafficMonitor trafficMonitor;
    public final NetworkWatcher networkWatcher;
    public final ServerRepository serverRepository;
    public final UsageStore usageStore;
    public final SettingsStore settingsStore;
    public final DeviceIdentity deviceIdentity;
    public final FeatureFlags featureFlags;
    public final SubscriptionManager subscriptionManager;
    public final IntentService intentService;
    public final ConfigSyncManager configSyncManager;
    public final OfflineManager offlineManager;
    public final PendingOperations pendingOperations;
    public final SessionMetrics sessionMetrics;
    public final GeoLocator geoLocator;
    public final LatencyStore latencyStore;
    /**
     * With intentService, one of the two fields whose type comes from the
     * com.jalsavik.aegissole.core.intent packages rather than from app.core.
     */
    public final PathQualityCoordinator pathQualityCoordinator;
    public final TelemetryUploader telemetryUploader;
    public final DiagnosticsUploader diagnosticsUploader;
    public final MessageCenter messageCenter;
    public final ResearchSource researchSource;

    /**
     * Every argument goes to the field of the same name without a null check, so a null shows only
     * when a reader uses that field. Each parameter has its own type, so swapping two arguments
     * fails to compile rather than wiring the wrong collaborator.
     */
    public VpnController(Context context, EventBroadcaster eventBroadcaster, TrafficMonitor trafficMonitor, NetworkWatcher networkWatcher, ServerRepository serverRepository, UsageStore usageStore, SettingsStore settingsStore, DeviceIdentity deviceIdentity, FeatureFlags featureFlags, SubscriptionManager subscriptionManager, IntentService intentService, ConfigSyncManager configSyncManager, OfflineManager offlineManager, PendingOperations pendingOperations, SessionMetrics sessionMetrics, GeoLocator geoLocator, LatencyStore latencyStore, PathQualityCoordinator pathQualityCoordinator, TelemetryUploader telemetryUploader, DiagnosticsUploader diagnosticsUploader, MessageCenter messageCenter, ResearchSource researchSource) {
        this.context = context;
        this.eventBroadcaster = eventBroadcaster;
        this.trafficMonitor = trafficMonitor;
        this.networkWatcher = networkWatcher;
        this.serverRepository = serverRepository;
        this.usageStore = usageStore;
        this.settingsStore = settingsStore;
        this.deviceIdentity = deviceIdentity;
        this.featureFlags = featureFlags;
        this.subscriptionManager = subscriptionManager;
        this.intentService = intentService;
        this.configSyncManager = configSyncManager;
        this.offlineManager = offlineManager;
        this.pendingOperations = pendingOperations;
        this.sessionMetrics = sessionMetrics;
        this.geoLocator = geoLocator;
        this.latencyStore = latencyStore;
        this.pathQualityCoordinator = pathQualityCoordinator;
        this.telemetryUploader = telemetryUploader;
        this.diagnosticsUploader = diagnosticsUploader;
        this.messageCenter = messageCenter;
        this.researchSource = researchSource;
    }
}
