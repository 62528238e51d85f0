/*
 * Holds the account lifecycle's collaborators as final fields and has no behaviour of its own. The
 * device identity, token holder, usage store and session cleanup arrive already built. The VPN
 * controller, offline, auto-connect, onboarding, trial-store and announcement managers arrive as
 * javax.inject Providers, and each is reached only when a caller invokes get().
 */
package app.core;

import javax.inject.Provider;

/**
 * Built by ServiceFactory (id 12) with the constructor it calls, and nothing more yet.
 * The managers it would reach back into come as providers, so building it starts no cycle.
 */
public final class AccountLifecycle {
    public final DeviceIdentity deviceIdentity;
    public final TokenHolder tokenHolder;
    public final UsageStore usageStore;
    /**
     * These Providers are raw, so get() returns Object and callers must cast the result to the
     * manager they expect.
     */
    public final Provider vpnController;
    public final Provider offlineManager;
    public final Provider autoConnectManager;
    public final Provider onboardingCoordinator;
    public final Provider trialStore;
    public final SessionCleanup sessionCleanup;
    public final Provider announcementManager;

    public AccountLifecycle(DeviceIdentity deviceIdentity, TokenHolder tokenHolder, UsageStore usageStore, Provider vpnController, Provider offlineManager, Provider autoConnectManager, Provider onboardingCoordinator, Provider trialStore, SessionCleanup sessionCleanup, Provider announcementManager) {
        this.deviceIdentity = deviceIdentity;
        this.tokenHolder = tokenHolder;
        this.usageStore = usageStore;
        this.vpnController = vpnController;
        this.offlineManager = offlineManager;
        this.autoConnectManager = autoConnectManager;
        this.onboardingCoordinator = onboardingCoordinator;
        this.trialStore = trialStore;
        this.sessionCleanup = sessionCleanup;
        this.announcementManager = announcementManager;
    }
}
