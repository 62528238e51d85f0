package app.core;

import kotlin.reflect.KClass;

/**
 * Stand-in: androidx.navigation's NavOptionsBuilder, also used as the built options. pending is
 * launchSingleTop; the popUpTo target is a route object, a route class, or a destination id
 * (popUpToId, -1 for none); popUpToInclusive and saveState come from the popUpTo block.
 */
public final class NavOptionsBuilder {
    public boolean pending;
    public Object route;
    public KClass routeClass;
    public int popUpToId = -1;
    public boolean popUpToInclusive;
    public boolean saveState;
}
