/*
 * Keeps the context, the control-plane OkHttp client and the two stores it is built with as public
 * final fields, each set once in the constructor; the class has no methods, so on its own it sends
 * and stores nothing.
 */
package app.core;

import android.content.Context;
import okhttp3.OkHttpClient;

/**
 * The residential telemetry uploader; the app component's factory (ServiceFactory id 55) builds it with these
 * dependencies.
 */
public final class TelemetryUploader {
    public final Context context;
    public final OkHttpClient controlPlaneHttpClient;
    public final SessionManager sessionManager;
    public final SettingsStore settingsStore;

    public TelemetryUploader(Context context, OkHttpClient controlPlaneHttpClient, SessionManager sessionManager, SettingsStore settingsStore) {
        this.context = context;
        this.controlPlaneHttpClient = controlPlaneHttpClient;
        this.sessionManager = sessionManager;
        this.settingsStore = settingsStore;
    }
}
