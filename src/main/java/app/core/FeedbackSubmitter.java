/*
 * Keeps the control-plane API, the session manager and the research source passed to its
 * constructor in public final fields. They cannot be replaced afterwards, so a different set of
 * collaborators needs a new instance.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 96), which passes it these dependencies.
 */
public final class FeedbackSubmitter {
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;
    public final ResearchSource researchSource;

    public FeedbackSubmitter(ControlPlaneApi controlPlaneApi, SessionManager sessionManager, ResearchSource researchSource) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
        this.researchSource = researchSource;
    }
}
