/*
 * Reads the current back-stack entry and the auth status, and issues at most one navigate call per
 * run. An authenticated user on a sign-in flow route is sent to the dashboard. An unauthenticated
 * user outside those routes and the legal route is sent to the TV pairing or welcome route,
 * depending on isTvMode. Each run is a fresh instance from create and finishes without suspending.
 */
package app.core;

import com.jalsavik.aegissole.ui.navigation.DashboardRoute;
import com.jalsavik.aegissole.ui.navigation.ForgotPasswordRoute;
import com.jalsavik.aegissole.ui.navigation.LegalRoute;
import com.jalsavik.aegissole.ui.navigation.LoginRoute;
import com.jalsavik.aegissole.ui.navigation.OTPRoute;
import com.jalsavik.aegissole.ui.navigation.RegisterRoute;
import com.jalsavik.aegissole.ui.navigation.TvPairingRoute;
import com.jalsavik.aegissole.ui.navigation.WelcomeRoute;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/** Moves between the auth routes and the dashboard when the auth state and the current route disagree. */
public final class RouteRedirectJob extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppNavigator navigator;
    public final boolean isTvMode;

    /**
     * Holds the current NavBackStackEntry, or null before any destination exists.
     */
    public final StateHolder routeState;

    public final StateHolder authState;

    public RouteRedirectJob(AppNavigator navigator, boolean isTvMode, StateHolder routeState, StateHolder authState, Continuation completion) {
        super(2, completion);
        this.navigator = navigator;
        this.isTvMode = isTvMode;
        this.routeState = routeState;
        this.authState = authState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new RouteRedirectJob(navigator, isTvMode, routeState, authState, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((RouteRedirectJob) create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(result);
        final NavBackStackEntry current = (NavBackStackEntry) routeState.getValue();
        // No entry or no destination means nothing to compare yet, so nothing is navigated.
        if (current == null) return Unit.INSTANCE;
        final NavDestination destination = current.destination;
        if (destination == null) return Unit.INSTANCE;
        final boolean onAuthRoute = RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(WelcomeRoute.class))
                || RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(TvPairingRoute.class))
                || RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(LoginRoute.class))
                || RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(RegisterRoute.class))
                || RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(OTPRoute.class))
                || RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(ForgotPasswordRoute.class));
        // True on every route in onAuthRoute and also on LegalRoute, so an unauthenticated user
        // may stay on the legal page.
        final boolean onLegalRoute = onAuthRoute || RouteChecks.isRoute(destination, Reflection.getOrCreateKotlinClass(LegalRoute.class));
        // Examples: Authenticated on LoginRoute goes to DashboardRoute; Authenticated on
        // LegalRoute stays put; Unauthenticated on DashboardRoute goes to WelcomeRoute, or to
        // TvPairingRoute in TV mode. Any other AuthStatus causes no navigation.
        if (((AuthStatus) authState.getValue()) instanceof Authenticated && onAuthRoute) {
            navigator.navigate(DashboardRoute.INSTANCE, new NavCallback(navigator, 5));
        } else if (((AuthStatus) authState.getValue()) instanceof Unauthenticated && !onLegalRoute) {
            navigator.navigate(isTvMode ? TvPairingRoute.INSTANCE : WelcomeRoute.INSTANCE, new NavCallback(navigator, 6));
        }
        return Unit.INSTANCE;
    }

}
