/*
 * Keeps the runner, settings store and history it is built with in public final fields. The
 * constructor only stores them: nothing is checked for null and no test starts on creation.
 */
package app.core;

/**
 * Built by ServiceFactory (id 49) with the constructor it calls, and nothing more yet.
 */
public final class SpeedTestManager {
    public final SpeedTestRunner speedTestRunner;
    public final SettingsStore settingsStore;
    public final SpeedTestHistory speedTestHistory;

    public SpeedTestManager(SpeedTestRunner speedTestRunner, SettingsStore settingsStore, SpeedTestHistory speedTestHistory) {
        this.speedTestRunner = speedTestRunner;
        this.settingsStore = settingsStore;
        this.speedTestHistory = speedTestHistory;
    }
}
