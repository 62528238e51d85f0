/*
 * Holds the auth route the selector picked as an immutable router state; toString embeds the
 * route's own string form.
 */
package app.core;

/**
 * The auth route selector has chosen a route; requests go to it until it is released.
 */
public final class ActiveRouteState implements RouterState {
    public final AuthRoute route;

    public ActiveRouteState(AuthRoute route) {
        this.route = route;
    }

    @Override
    public String toString() {
        return "ActiveRoute(route=" + route + ")";
    }
}
