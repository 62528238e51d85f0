/*
 * Holds the context, control plane API, session manager and analytics tracker it was built with,
 * as public final fields. It has no behaviour of its own.
 */
package app.core;

import android.content.Context;

/**
 * Built only by the app component's factory (ServiceFactory id 85), which passes it these dependencies.
 */
public final class DiagnosticsReporter {
    public final Context context;
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;

    /**
     * Stores each argument by plain assignment. No argument is checked for null.
     */
    public DiagnosticsReporter(Context context, ControlPlaneApi controlPlaneApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker) {
        this.context = context;
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
    }
}
