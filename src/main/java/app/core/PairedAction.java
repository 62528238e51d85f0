/*
 * Takes a route, clears focus through the held FocusManager with false, then hands the route to
 * onNavigate and returns UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.jvm.functions.Function1;

/** The legal links of the register form (kind 21): clears focus, then navigates to the link's route. */
public final class PairedAction implements Function1 {
    public final int kind;
    public final FocusManager focusManager;
    public final Function1 onNavigate;

    public PairedAction(int kind, FocusManager focusManager, Function1 onNavigate) {
        this.kind = kind;
        this.focusManager = focusManager;
        this.onNavigate = onNavigate;
    }

    @Override
    public final Object invoke(Object route) {
        // Runs first, so focus is gone before the route is handed on.
        this.focusManager.clearFocus(false);
        this.onNavigate.invoke(route);
        return UnitMarker.INSTANCE;
    }
}
