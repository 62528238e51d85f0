/*
 * Gathers the VPN controller, connection watchdog, config sync manager, intent service and feature
 * flags the factory supplies. Each sits in a public final field fixed at construction, so other
 * code reads them directly and none can be swapped later.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.IntentService;

/**
 * Built only by the app component's factory (ServiceFactory id 86), which passes it these dependencies.
 */
public final class ReconnectPolicy {
    public final VpnController vpnController;
    public final ConnectionWatchdog connectionWatchdog;
    public final ConfigSyncManager configSyncManager;
    public final IntentService intentService;
    public final FeatureFlags featureFlags;

    public ReconnectPolicy(VpnController vpnController, ConnectionWatchdog connectionWatchdog, ConfigSyncManager configSyncManager, IntentService intentService, FeatureFlags featureFlags) {
        this.vpnController = vpnController;
        this.connectionWatchdog = connectionWatchdog;
        this.configSyncManager = configSyncManager;
        this.intentService = intentService;
        this.featureFlags = featureFlags;
    }
}
