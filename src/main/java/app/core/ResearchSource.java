/*
 * Pairs the settings store with the research config. load and revoke are hooks that return at once
 * without touching either field. Callers can invoke them in any order and as often as they like,
 * with no effect.
 */
package app.core;

/**
 * Built by ServiceFactory (id 29) with the constructor it calls, and nothing more yet.
 */
public final class ResearchSource {
    public final SettingsStore settingsStore;
    public final ResearchConfig researchConfig;

    public ResearchSource(SettingsStore settingsStore, ResearchConfig researchConfig) {
        this.settingsStore = settingsStore;
        this.researchConfig = researchConfig;
    }

    /**
     * Loads the research runtime's state before a device is provisioned. This build takes part in no research
     * (research connects are refused), so there is no state to load.
     */
    public void load() {
    }

    /**
     * Revokes the research registration of this device (a remove made in a research context). This build takes part
     * in no research, so there is none to revoke.
     */
    public void revoke() {
    }
}
