/*
 * Holds the auth route interceptor given at construction and does nothing else with it.
 */
package app.core;

/**
 * Built only by the app component's factory (ServiceFactory id 91), which passes it these dependencies.
 */
public final class AuthEndpointMonitor {
    public final AuthRouteInterceptor authEndpointInterceptor;

    public AuthEndpointMonitor(AuthRouteInterceptor authEndpointInterceptor) {
        this.authEndpointInterceptor = authEndpointInterceptor;
    }
}
