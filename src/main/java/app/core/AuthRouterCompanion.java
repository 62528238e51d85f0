package app.core;

/**
 * AuthRouteSelector's companion object; it has no members.
 */
public final class AuthRouterCompanion {
}
