package app.core;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/** Stand-in: androidx.navigation's NavDestination.hasRoute(KClass): whether the destination is the route class's. */
public final class RouteChecks {
    private RouteChecks() {
    }

    public static boolean isRoute(NavDestination destination, KClass route) {
        return destination.route == JvmClassMappingKt.getJavaClass(route);
    }
}
