package app.core;

/**
 * Plain holder pairing a route entry with its metadata; neither field is checked for null.
 */
public final class RoutePair {
    public final RouteEntry first;
    public final RouteMeta second;

    public RoutePair(RouteEntry first, RouteMeta second) {
        this.first = first;
        this.second = second;
    }
}
