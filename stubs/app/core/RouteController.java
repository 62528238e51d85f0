package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * Stand-in: androidx.navigation's NavControllerImpl for type-safe routes, under the callers'
 * name. It keeps the graph (route class -> destination and its content), the back stack of
 * entries, and the current entry as Compose state, so a nav host that reads it recomposes when it
 * changes. onBackStackChanged runs after every change (the controller's back-callback update).
 */
public final class RouteController {
    /** The id popUpTo uses for the graph itself: popping to it clears every destination. */
    public static final int GRAPH_ID = 0;

    public final AppNavigator host;
    public final NavigatorRegistry registry = new NavigatorRegistry();
    public final ArrayList<NavBackStackEntry> backStack = new ArrayList<>();
    /** The entries of the last published back stack: one that has left since has its view models cleared. */
    private final ArrayList<NavBackStackEntry> live = new ArrayList<>();
    /** The entry on top of the back stack (null while it is empty), as state. */
    public final StateHolder currentEntry = Flows.mutableStateOf(null);
    /** Route class -> its destination, in declaration order; null until the nav host sets a graph. */
    public Map<Class<?>, NavDestination> graph;
    /** Route class -> the content the graph builder gave it. */
    public final Map<Class<?>, Object> contents = new LinkedHashMap<>();
    private final Function0 onBackStackChanged;
    private int nextEntryId;

    public RouteController(AppNavigator host, Function0 onBackStackChanged) {
        this.host = host;
        this.onBackStackChanged = onBackStackChanged;
    }

    /** Sets the graph the nav host built: route class -> content. */
    public void setGraph(Map<Class<?>, Object> routes) {
        graph = new LinkedHashMap<>();
        contents.clear();
        int id = GRAPH_ID;
        for (Map.Entry<Class<?>, Object> route : routes.entrySet()) {
            graph.put(route.getKey(), new NavDestination(route.getKey(), ++id));
            contents.put(route.getKey(), route.getValue());
        }
    }

    public NavBackStackEntry current() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    /**
     * navigate(route, navOptions): pops up to the options' target first, then pushes an entry for
     * route, or with launchSingleTop on the same destination, replaces the top entry.
     */
    public void push(Object route, NavOptionsBuilder options) {
        NavDestination destination = graph == null ? null : graph.get(route.getClass());
        if (destination == null) {
            throw new IllegalArgumentException("Destination with route " + route.getClass().getSimpleName()
                    + " cannot be found in the navigation graph");
        }
        if (options != null) {
            Object popTarget = options.route != null ? options.route
                    : options.routeClass != null ? options.routeClass
                    : options.popUpToId != -1 ? Integer.valueOf(options.popUpToId) : null;
            if (popTarget != null) {
                popEntries(popTarget, options.popUpToInclusive);
            }
        }
        NavBackStackEntry top = current();
        if (options != null && options.pending && top != null && top.destination.route == destination.route) {
            backStack.remove(backStack.size() - 1);
        }
        backStack.add(new NavBackStackEntry(route, destination, "entry-" + (nextEntryId++)));
        clearTop();
    }

    /**
     * popBackStack(route, inclusive, saveState): pops the entries above the topmost one for route
     * (a route object, class, KClass or destination id), and that one too when inclusive. Answers
     * false, popping nothing, when no entry matches. Saved state is not kept.
     */
    public boolean popTo(Object route, boolean inclusive, boolean saveState) {
        return popEntries(route, inclusive);
    }

    /** The graph's root: route class -> destination (DispatchTask kind 2). */
    public Map<Class<?>, NavDestination> getRoot() {
        return graph;
    }

    /**
     * findDestination(id, root, from, searchParents): the destination in root whose route id (its
     * route's name's hash, {@link RouteIds#idOf}) is id; null when none is.
     */
    public static NavDestination findDestination(int id, Map<Class<?>, NavDestination> root, Object from, boolean searchParents) {
        if (root != null) {
            for (NavDestination destination : root.values()) {
                if (RouteIds.idOf(destination.route) == id) {
                    return destination;
                }
            }
        }
        return null;
    }

    /** popBackStack(destinationId, inclusive, saveState) for a route id as {@link RouteIds#idOf} gives it. */
    public boolean popBackStack(int id, boolean inclusive, boolean saveState) {
        NavDestination destination = findDestination(id, graph, null, true);
        return destination != null && popTo(destination.route, inclusive, saveState) && clearTop();
    }

    /** navigateUp(): pops the top entry unless it is the last one. */
    public boolean navigateUp() {
        if (backStack.size() < 2) {
            return false;
        }
        backStack.remove(backStack.size() - 1);
        return clearTop();
    }

    /** After a change: publishes the current entry and runs the back-stack listener. Answers whether an entry is current. */
    public boolean clearTop() {
        for (NavBackStackEntry entry : live) {
            if (!backStack.contains(entry)) {
                entry.getViewModelStore().clear();
            }
        }
        live.clear();
        live.addAll(backStack);
        NavBackStackEntry top = current();
        currentEntry.setValue(top);
        onBackStackChanged.invoke();
        return top != null;
    }

    private boolean popEntries(Object target, boolean inclusive) {
        if (target instanceof Integer && ((Integer) target).intValue() == GRAPH_ID) {
            boolean any = !backStack.isEmpty();
            backStack.clear();
            return any;
        }
        int index = backStack.size() - 1;
        while (index >= 0 && !matches(backStack.get(index).destination, target)) {
            index--;
        }
        if (index < 0) {
            return false;
        }
        int keep = inclusive ? index : index + 1;
        while (backStack.size() > keep) {
            backStack.remove(backStack.size() - 1);
        }
        return true;
    }

    private static boolean matches(NavDestination destination, Object target) {
        if (target instanceof Integer) {
            return destination.id == (Integer) target;
        }
        if (target instanceof KClass) {
            return destination.route == JvmClassMappingKt.getJavaClass((KClass) target);
        }
        if (target instanceof Class) {
            return destination.route == target;
        }
        return destination.route == target.getClass();
    }
}
