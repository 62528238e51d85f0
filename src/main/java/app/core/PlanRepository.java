/*
 * Holds the control-plane API handed in at construction and exposes it as a final public field.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 106), which passes it these dependencies.
 */
public final class PlanRepository {
    /**
     * The only Companion instance, since the Companion constructor is private.
     */
    public static final Companion CONSTANTS = new Companion();

    public final ControlPlaneApi controlPlaneApi;

    public PlanRepository(ControlPlaneApi controlPlaneApi) {
        this.controlPlaneApi = controlPlaneApi;
    }

    /** The class's companion; the factory only touches it. */
    public static final class Companion {
        private Companion() {
        }
    }
}
