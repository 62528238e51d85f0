/*
 * Pairs an endpoint with the generation of the selection that chose it. Both fields are final, so
 * a route's generation cannot change after a newer selection is made.
 */
package app.core;

/**
 * One selection's result: the chosen auth endpoint and the selection's number, so that a release
 * or a failure reported for an older selection leaves a newer one alone.
 */
public final class AuthRoute {
    public final EndpointRoute endpoint;
    public final long generation;

    public AuthRoute(EndpointRoute endpoint, long generation) {
        this.endpoint = endpoint;
        this.generation = generation;
    }

    @Override
    public String toString() {
        return "AuthRoute(endpoint=" + endpoint.label + ", generation=" + generation + ")";
    }
}
