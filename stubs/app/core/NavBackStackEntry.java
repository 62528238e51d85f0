package app.core;

/**
 * Stand-in: androidx.navigation's NavBackStackEntry: one entry on the back stack, with the route
 * object it was opened with, its destination and a unique id (remembered state is keyed by it); it owns
 * its screen's view models.
 */
public final class NavBackStackEntry implements ViewModelStoreOwner {
    public final Object route;
    public final NavDestination destination;
    public final String id;
    /** The view models of this destination's screen, cleared when the entry leaves the back stack. */
    private final androidx.lifecycle.ViewModelStore viewModelStore = new androidx.lifecycle.ViewModelStore();

    public NavBackStackEntry(Object route, NavDestination destination, String id) {
        this.route = route;
        this.destination = destination;
        this.id = id;
    }

    @Override
    public androidx.lifecycle.ViewModelStore getViewModelStore() {
        // Unlike androidx.navigation, this never throws for an entry not yet on a back stack or
        // already destroyed.
        return viewModelStore;
    }
}
