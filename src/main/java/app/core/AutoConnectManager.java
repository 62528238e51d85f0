/*
 * Holds the session, settings, trial and VPN-permission dependencies as public final fields, set
 * once at construction. The class itself declares no behaviour that uses them.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 60), which passes it these dependencies.
 */
public final class AutoConnectManager {
    public final SessionManager sessionManager;
    public final SettingsStore settingsStore;
    public final TrialStore trialStore;
    public final VpnPermissionHelper vpnPermissionHelper;

    public AutoConnectManager(SessionManager sessionManager, SettingsStore settingsStore, TrialStore trialStore, VpnPermissionHelper vpnPermissionHelper) {
        this.sessionManager = sessionManager;
        this.settingsStore = settingsStore;
        this.trialStore = trialStore;
        this.vpnPermissionHelper = vpnPermissionHelper;
    }
}
