/*
 * Keeps the two dependencies it is given in public final fields and has no behaviour of its own;
 * it neither checks them nor calls them.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 100), which passes it these dependencies.
 */
public final class ProfileRepository {
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;

    public ProfileRepository(ControlPlaneApi controlPlaneApi, SessionManager sessionManager) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
    }
}
