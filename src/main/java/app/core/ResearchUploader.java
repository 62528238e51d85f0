/*
 * Bundles the five collaborators the factory passes in as final public fields, fixed for the
 * uploader's whole life. It has no behaviour of its own, so any use reads those fields directly.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 83), which passes it these dependencies.
 */
public final class ResearchUploader {
    public final ResearchApi researchApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;
    public final ErrorLog errorLog;
    public final ResearchSource researchSource;

    public ResearchUploader(ResearchApi researchApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker, ErrorLog errorLog, ResearchSource researchSource) {
        this.researchApi = researchApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
        this.errorLog = errorLog;
        this.researchSource = researchSource;
    }
}
