package app.core;

/**
 * The auth route selector's state: IdleState (no route; the next request starts a selection),
 * Probing (a selection is running; its future completes with the route) or ActiveRouteState.
 */
public interface RouterState {
}
