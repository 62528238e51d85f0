/*
 * Holds the three dependencies it is constructed with as public final fields and does nothing else
 * with them.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 54), which passes it these dependencies.
 */
public final class GeoLocator {
    public final MeasurementApi measurementApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;

    public GeoLocator(MeasurementApi measurementApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker) {
        this.measurementApi = measurementApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
    }
}
