/*
 * Gathers five dependencies in public final fields: the speed-test manager, settings, speed-test
 * preferences, offline manager and URL functions. Building it does nothing else: no scheduling
 * starts in the constructor, and each field holds exactly the object passed.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 87), which passes it these dependencies.
 */
public final class SpeedTestScheduler {
    public final SpeedTestManager speedTestManager;
    public final SettingsStore settingsStore;
    public final SpeedTestPreferences speedTestPreferences;
    public final OfflineManager offlineManager;
    /**
     * Named functions rather than after its type; it holds the UrlFunctions instance.
     */
    public final UrlFunctions functions;

    public SpeedTestScheduler(SpeedTestManager speedTestManager, SettingsStore settingsStore, SpeedTestPreferences speedTestPreferences, OfflineManager offlineManager, UrlFunctions functions) {
        this.speedTestManager = speedTestManager;
        this.settingsStore = settingsStore;
        this.speedTestPreferences = speedTestPreferences;
        this.offlineManager = offlineManager;
        this.functions = functions;
    }
}
