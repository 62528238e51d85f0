/*
 * Holds a ControlPlaneApi and a SessionManager in public final fields that the constructor sets
 * once.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 98), which passes it these dependencies.
 */
public final class FeedbackRepository {
    /**
     * Companion has a private constructor and is created eagerly when the class loads, so this
     * field is the only way to reach its single instance.
     */
    public static final Companion Companion = new Companion();

    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;

    public FeedbackRepository(ControlPlaneApi controlPlaneApi, SessionManager sessionManager) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
    }

    /** The class's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
