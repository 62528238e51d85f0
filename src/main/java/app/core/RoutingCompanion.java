package app.core;

/**
 * RoutingController's companion object; the controller creates it once and keeps nothing in it.
 */
public final class RoutingCompanion {
}
