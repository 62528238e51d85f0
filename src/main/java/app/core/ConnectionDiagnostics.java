/*
 * Stores five collaborators for later readers: config sync, path selection, settings, the VPN
 * controller and the connection orchestrator. Each is set once in the constructor and read through
 * a public final field; the class holds no logic beyond storing them.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 95), which passes it these dependencies.
 */
public final class ConnectionDiagnostics {
    public final ConfigSyncManager configSyncManager;
    public final PathSelector pathSelector;
    public final SettingsStore settingsStore;
    public final VpnController vpnController;
    public final ConnectionOrchestrator connectionOrchestrator;

    public ConnectionDiagnostics(ConfigSyncManager configSyncManager, PathSelector pathSelector, SettingsStore settingsStore, VpnController vpnController, ConnectionOrchestrator connectionOrchestrator) {
        this.configSyncManager = configSyncManager;
        this.pathSelector = pathSelector;
        this.settingsStore = settingsStore;
        this.vpnController = vpnController;
        this.connectionOrchestrator = connectionOrchestrator;
    }
}
