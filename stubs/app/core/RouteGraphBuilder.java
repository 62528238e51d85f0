package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;

/**
 * Stand-in: androidx.navigation.compose's NavGraphBuilder with composable&lt;T&gt;(): the nav host
 * runs the app's graph builder on one to collect route class -> content. A content is the composable
 * lambda (scope, entry, composer, changed) that shows the route's screen for a back-stack entry.
 */
public final class RouteGraphBuilder {
    public final Map<Class<?>, Object> routes = new LinkedHashMap<>();

    public void composable(KClass route, Object content) {
        routes.put(JvmClassMappingKt.getJavaClass(route), content);
    }
}
