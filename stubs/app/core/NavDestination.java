package app.core;

/**
 * Stand-in: androidx.navigation's NavDestination for a type-safe route: the route class it was
 * declared for and its id in the graph.
 */
public final class NavDestination {
    /** The route class (the graph's key for this destination). */
    public final Class<?> route;
    public final int id;
    /** The graph this destination sits in; null at the root. */
    public NavParent parent;

    public NavDestination(Class<?> route, int id) {
        this.route = route;
        this.id = id;
    }
}
