/*
 * Keeps the context and the two stores it is constructed with as public final fields; with no
 * methods, it reads and writes nothing on its own.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 61), which passes it these dependencies.
 */
public final class TrialStore {
    public final Context context;
    public final SettingsStore settingsStore;
    public final SessionManager sessionManager;

    public TrialStore(Context context, SettingsStore settingsStore, SessionManager sessionManager) {
        this.context = context;
        this.settingsStore = settingsStore;
        this.sessionManager = sessionManager;
    }
}
