package app.core;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Stand-in for the nav controller's own lambdas on an AppNavigator. Kind 13 runs when the back
 * stack changes: the back callback is enabled while the navigator is and the stack holds more than
 * one entry. Kind 14 answers the navigator registry (what the lazily built graph inflater reads).
 */
public final class NavAction implements Function0 {
    public final AppNavigator navigator;
    public final int kind;

    public NavAction(AppNavigator navigator, int kind) {
        this.navigator = navigator;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 13) {
            // Runs from the controller's constructor too, before the fields below are assigned.
            if (navigator.backHandler != null && navigator.navigator != null) {
                navigator.backHandler.enabled = navigator.enabled && navigator.navigator.backStack.size() > 1;
            }
            return Unit.INSTANCE;
        }
        return navigator.navigator.registry;
    }
}
