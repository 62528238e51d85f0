package app.core;

import android.content.Context;

/**
 * Built by ServiceFactory (id 33) with the constructor it calls, and nothing more yet.
 */
public final class SubscriptionManager {
    public final Context context;
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;

    public SubscriptionManager(Context context, ControlPlaneApi controlPlaneApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker) {
        this.context = context;
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
    }
}
