/*
 * Gathers the seven collaborators of a connection flow: VPN control, the server repository,
 * offline handling, config sync, intent handling, settings and research upload. Each is set once
 * in the constructor and exposed as a public final field. The class has no methods and holds no
 * logic of its own.
 */
package app.core;

import com.jalsavik.aegissole.core.intent.IntentService;

/**
 * Built only by the app component's factory (ServiceFactory id 82), which passes it these dependencies.
 */
public final class ConnectionOrchestrator {
    public final VpnController vpnController;
    public final ServerRepository serverRepository;
    public final OfflineManager offlineManager;
    public final ConfigSyncManager configSyncManager;
    public final IntentService intentService;
    public final SettingsStore settingsStore;
    public final ResearchUploader researchUploader;

    public ConnectionOrchestrator(VpnController vpnController, ServerRepository serverRepository, OfflineManager offlineManager, ConfigSyncManager configSyncManager, IntentService intentService, SettingsStore settingsStore, ResearchUploader researchUploader) {
        this.vpnController = vpnController;
        this.serverRepository = serverRepository;
        this.offlineManager = offlineManager;
        this.configSyncManager = configSyncManager;
        this.intentService = intentService;
        this.settingsStore = settingsStore;
        this.researchUploader = researchUploader;
    }
}
