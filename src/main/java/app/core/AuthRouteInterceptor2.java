package app.core;

/**
 * AuthRouteInterceptor's companion object; it has no members.
 */
public final class AuthRouteInterceptor2 {
}
