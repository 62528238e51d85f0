/*
 * Holds the five collaborators that ServiceFactory supplies, as public final fields set once in
 * the constructor; nothing here reads them.
 */
package app.core;

/**
 * Built by ServiceFactory (id 19) with the constructor it calls, and nothing more yet.
 */
public final class ServerRepository {
    /**
     * The Companion's constructor is private, so outside this class this field is the only
     * instance anyone can reach.
     */
    public static final Companion Companion = new Companion();

    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final AnalyticsTracker analyticsTracker;
    public final ErrorLog errorLog;
    public final ResearchSource researchSource;

    public ServerRepository(ControlPlaneApi controlPlaneApi, SessionManager sessionManager, AnalyticsTracker analyticsTracker, ErrorLog errorLog, ResearchSource researchSource) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.analyticsTracker = analyticsTracker;
        this.errorLog = errorLog;
        this.researchSource = researchSource;
    }

    /** The class's companion; ServiceFactory reads it before building one. */
    public static final class Companion {
        private Companion() {
        }
    }
}
