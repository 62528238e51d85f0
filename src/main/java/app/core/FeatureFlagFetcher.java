/*
 * Keeps the control-plane API, the session manager and the analytics tracker passed to its
 * constructor in public final fields, so each instance stays bound to those three collaborators
 * for its whole life.
 */
package app.core;

/**
 * Built by ServiceFactory (id 32) with the constructor it calls, and nothing more yet.
 */
public final class FeatureFlagFetcher {
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;

    public FeatureFlagFetcher(ControlPlaneApi controlPlaneApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
    }
}
