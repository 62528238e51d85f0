/*
 * A plain holder for the control-plane API and the session manager it is given; it has no
 * behaviour of its own.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 105), which passes it these dependencies.
 */
public final class DeviceRepository {
    public final ControlPlaneApi controlPlaneApi;
    public final SessionManager sessionManager;

    public DeviceRepository(ControlPlaneApi controlPlaneApi, SessionManager sessionManager) {
        this.controlPlaneApi = controlPlaneApi;
        this.sessionManager = sessionManager;
    }
}
