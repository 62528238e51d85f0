/*
 * Keeps the measurement API, session manager and analytics tracker it is built with in public
 * final fields. The constructor only stores them, with no null checks and no other work.
 */
package app.core;

/**
 * Built by ServiceFactory (id 50) with the constructor it calls, and nothing more yet.
 */
public final class SpeedTestRunner {
    public final MeasurementApi measurementApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;

    public SpeedTestRunner(MeasurementApi measurementApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker) {
        this.measurementApi = measurementApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
    }
}
