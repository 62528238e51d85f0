package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Stand-in for the navOptions lambdas the auth redirect passes with its navigator (kinds 5: to the
 * dashboard when signed in, 6: to the start screen when signed out): both pop up to the graph
 * itself, inclusive, so the new screen is the only entry and back leaves the app, and launch
 * single-top.
 */
public final class NavCallback implements Function1 {
    public final AppNavigator navigator;
    public final int kind;

    public NavCallback(AppNavigator navigator, int kind) {
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        NavOptionsBuilder builder = (NavOptionsBuilder) value;
        builder.popUpToId = RouteController.GRAPH_ID;
        builder.popUpToInclusive = true;
        builder.pending = true;
        return Unit.INSTANCE;
    }
}
