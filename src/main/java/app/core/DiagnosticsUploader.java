/*
 * Holds the context, control plane HTTP client, session manager and settings store it was built
 * with, as public final fields. It has no behaviour of its own.
 */
package app.core;

import android.content.Context;
import okhttp3.OkHttpClient;

/**
 * Built only by the app component's factory (ServiceFactory id 56), which passes it these dependencies.
 */
public final class DiagnosticsUploader {
    public final Context context;
    public final OkHttpClient controlPlaneHttpClient;
    public final SessionManager sessionManager;
    public final SettingsStore settingsStore;

    /**
     * Stores each argument by plain assignment. No argument is checked for null.
     */
    public DiagnosticsUploader(Context context, OkHttpClient controlPlaneHttpClient, SessionManager sessionManager, SettingsStore settingsStore) {
        this.context = context;
        this.controlPlaneHttpClient = controlPlaneHttpClient;
        this.sessionManager = sessionManager;
        this.settingsStore = settingsStore;
    }
}
