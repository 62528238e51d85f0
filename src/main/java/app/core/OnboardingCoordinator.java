/*
 * Only keeps the collaborators given once to its constructor, in public final fields. It has no
 * methods, so nothing in the class reads, combines or changes them; callers reach each dependency
 * straight through the instance.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 63), which passes it these dependencies.
 */
public final class OnboardingCoordinator {
    public final SessionManager sessionManager;
    public final SettingsStore settingsStore;
    public final AnalyticsTracker analyticsTracker;
    public final TrialStore trialStore;
    public final OnboardingPrefs onboardingPrefs;
    public final OnboardingState onboardingState;
    public final QuotaSync quotaSync;
    public final QuotaFormatter quotaFormatter;
    public final DisplayPrefs displayPrefs;
    public final VpnPermissionHelper vpnPermissionHelper;
    public final MessageStore messageStore;

    /**
     * Arguments are stored exactly as passed, with no null checks and no wrapping, so this object
     * shares every instance with whoever else holds it.
     */
    public OnboardingCoordinator(SessionManager sessionManager, SettingsStore settingsStore, AnalyticsTracker analyticsTracker, TrialStore trialStore, OnboardingPrefs onboardingPrefs, OnboardingState onboardingState, QuotaSync quotaSync, QuotaFormatter quotaFormatter, DisplayPrefs displayPrefs, VpnPermissionHelper vpnPermissionHelper, MessageStore messageStore) {
        this.sessionManager = sessionManager;
        this.settingsStore = settingsStore;
        this.analyticsTracker = analyticsTracker;
        this.trialStore = trialStore;
        this.onboardingPrefs = onboardingPrefs;
        this.onboardingState = onboardingState;
        this.quotaSync = quotaSync;
        this.quotaFormatter = quotaFormatter;
        this.displayPrefs = displayPrefs;
        this.vpnPermissionHelper = vpnPermissionHelper;
        this.messageStore = messageStore;
    }
}
