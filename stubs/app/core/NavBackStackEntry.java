package app.core;

/**
 * Stand-in: androidx.navigation's NavBackStackEntry: one entry on the back stack, with the route
 * object it was opened with, its destination and a unique id (remembered state is keyed by it).
 */
public final class NavBackStackEntry {
    public final Object route;
    public final NavDestination destination;
    public final String id;

    public NavBackStackEntry(Object route, NavDestination destination, String id) {
        this.route = route;
        this.destination = destination;
        this.id = id;
    }
}
