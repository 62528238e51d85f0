/*
 * Turns each increment of the gate's trigger counter into one navigation to the points screen. The
 * effect is keyed on the trigger, the auth state and the route, so it checks again whenever any of
 * them changes. A bump that arrives while the user is signed out or on a sign-in route therefore
 * waits until both conditions clear. A remembered counter keeps each bump from opening the screen
 * more than once.
 */
package app.core

import com.jalsavik.aegissole.ui.navigation.PointsRoute
import kotlin.coroutines.Continuation

/**
 * The consumer of MainActivity's pointsLaunchGate (the OPEN_POINTS intent bumps its trigger): once the user is
 * signed in and past the sign-in routes, each new bump opens the points screen.
 */
object PointsLaunchGate {
    /** Composes the gate's effect in the root content (keyed on the trigger, the auth state and the route). */
    @JvmStatic
    fun observe(gate: Sessions?, navigator: AppNavigator, authState: StateHolder, routeState: StateHolder, composer: CoroutineScope3) {
        if (gate == null) return
        val trigger = FlowCollectKt.collectAsState(gate.stateFlow, composer)
        // The counter starts at 0, so only trigger values above 0 ever navigate. For example,
        // trigger 3 with consumed 0 opens the screen and stores 3, and recomposing with 3 again
        // does nothing.
        val consumed = MaterialNodes.remember(composer) { LongArray(1) } as LongArray
        val value = trigger.value as Long
        val block = { _: Any?, continuation: Any? ->
            effect(continuation) {
                val entry = routeState.value as NavBackStackEntry?
                if (value > consumed[0] && authState.value is Authenticated && entry != null && !onSignInRoute(entry)) {
                    consumed[0] = value
                    AppNavigator.navigateTo(navigator, PointsRoute.INSTANCE)
                }
            }
        }
        ContextFactory.launchedEffect3(value, authState.value, routeState.value, block, composer)
    }

    private fun onSignInRoute(entry: NavBackStackEntry): Boolean {
        // A null route counts as a sign-in route, so the gate keeps waiting.
        val route = entry.route ?: return true
        return route.javaClass.name.let {
            // Routes are matched by the suffix of their class name, so the package does not
            // matter.
            it.endsWith(".WelcomeRoute") || it.endsWith(".TvPairingRoute") || it.endsWith(".LoginRoute") ||
                it.endsWith(".RegisterRoute") || it.endsWith(".OTPRoute") || it.endsWith(".ForgotPasswordRoute")
        }
    }
}
