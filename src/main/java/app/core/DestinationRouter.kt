/*
 * Chooses the animated navigation transition. Mode 0 reads the destination of the target
 * back-stack entry and casts the router's result to RouteResultA; any other mode reads the initial
 * entry and casts to RouteResultB. When neither the navigator's isPop flag nor the shared flow
 * state is true, fallbackRouter builds the transition; otherwise primaryRouter does. Both routers
 * get the same transition scope, and a router returning another type makes the cast throw.
 */
package app.core

internal class DestinationRouter(
    private val navController: ComposeNavigator,
    private val primaryRouter: (Any?) -> Any?,
    private val fallbackRouter: (Any?) -> Any?,
    private val flow: MutableState<Any?>,
    private val mode: Int
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        val entry = o as AnimatedContentTransitionScope<*>
        when (mode) {
            0 -> {
                val fKt = (entry.targetState as NavBackStackEntry).destination
                val navDestination = fKt as ComposeDestination
                // Both states are cast to Boolean, so a null or non-Boolean value in either one
                // throws here instead of choosing a router.
                if (!(navController.isPop.value as Boolean) && !(flow.value as Boolean)) {
                    // walks the destination hierarchy; no destination-specific transition is taken from it
                    for (destination in InitCallback.hierarchy(navDestination)) {
                    }
                    return fallbackRouter.invoke(entry) as RouteResultA
                }
                for (destination in InitCallback.hierarchy(navDestination)) {
                }
                return primaryRouter.invoke(entry) as RouteResultA
            }
            else -> {
                val fKt2 = (entry.initialState as NavBackStackEntry).destination
                val navDestination2 = fKt2 as ComposeDestination
                if (!(navController.isPop.value as Boolean) && !(flow.value as Boolean)) {
                    for (destination in InitCallback.hierarchy(navDestination2)) {
                    }
                    return fallbackRouter.invoke(entry) as RouteResultB
                }
                for (destination in InitCallback.hierarchy(navDestination2)) {
                }
                return primaryRouter.invoke(entry) as RouteResultB
            }
        }
    }
}
