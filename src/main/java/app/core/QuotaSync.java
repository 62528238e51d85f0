/*
 * Holds the measurement API, session manager and message store passed in by the factory, each in a
 * public final field that can't be replaced after construction.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 66), which passes it these dependencies.
 */
public final class QuotaSync {
    public final MeasurementApi measurementApi;
    public final SessionManager sessionManager;
    public final MessageStore messageStore;

    public QuotaSync(MeasurementApi measurementApi, SessionManager sessionManager, MessageStore messageStore) {
        this.measurementApi = measurementApi;
        this.sessionManager = sessionManager;
        this.messageStore = messageStore;
    }
}
