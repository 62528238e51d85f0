/*
 * Carries a single Clock3 that is set at construction and never replaced; the class holds no other
 * state.
 */
package app.core;

/**
 * The tag a fleet request carries (messages client, Interceptors kind 6): [active] answers whether
 * the fleet context that sent it is still the current one; once it is not, the request fails before
 * it reaches the network.
 */
public final class FleetContext {
    public final Clock3 active;

    public FleetContext(Clock3 active) {
        this.active = active;
    }
}
