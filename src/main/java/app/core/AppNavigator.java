/*
 * Wraps a RouteController built for the given context and offers push and pop operations on it.
 * The constructor builds the controller, installs two listeners on its registry, registers a
 * conversion action and scans a sequence generated from the context for the first Activity.
 * navigate passes its result callback through DeviceSender before pushing, while navigateTo pushes
 * with no callback. popBackStack pops the current entry's route and calls clearTop only when the
 * pop reports success.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import android.app.Activity;
import android.content.Context;

import java.util.Iterator;

/**
 * Holds the route controller for a context, together with the first activity
 * found among the context's wrappers.
 */
public final class AppNavigator {
    public final Context context;
    public final RouteController navigator;
    public final GoogleFontLoader prefs;
    public final Activity activity;
    public final BackCallback backHandler;
    public final boolean enabled;
    public boolean isBusy = false;

    public AppNavigator(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.navigator = new RouteController(
                this,
                new NavAction(this, 13)
        );
        this.prefs = new GoogleFontLoader(context, (byte) 0);
        // First context in the chain that is an Activity, or null when there is none.
        Iterator iterator = SequencesKt.generateSequence(context, new MultiLambda(26)).iterator();
        Object candidate;
        do {
            if (!iterator.hasNext()) {
                candidate = null;
                break;
            }
            candidate = iterator.next();
        } while (!(candidate instanceof Activity));
        this.activity = (Activity) candidate;
        this.backHandler = new BackCallback(1, this);
        this.enabled = true;

        NavigatorRegistry registry = this.navigator.registry;
        // The stack listener is built from the same registry it is installed on.
        registry.installHelpers(new StackListener(registry));
        this.navigator.registry.installHelpers(new ContextListener(this.context));

        // Installed through a static call, so this registration is not scoped to this instance's
        // fields.
        Conversions.install(new NavAction(this, 14));
    }

    /** Navigates to the provided destination. */
    public static final void navigateTo(AppNavigator navigator, Object route) {
        Intrinsics.checkNotNullParameter(route, "route");
        navigator.navigator.push(route, null);
    }

    public final void navigate(Object route, Function1 onResult) {
        Intrinsics.checkNotNullParameter(route, "route");
        RouteController controller = this.navigator;
        controller.push(route, DeviceSender.wrapCallback(onResult));
    }

    public final void popBackStack() {
        RouteController controller = this.navigator;
        // An empty back stack makes this a no-op, which is why current() can be asserted non-null
        // below.
        if (!controller.backStack.isEmpty()) {
            NavBackStackEntry lastPopped = controller.current();
            Intrinsics.checkNotNull(lastPopped);
            // clearTop runs only when popTo returns true.
            if (controller.popTo(lastPopped.destination.route, true, false)) {
                controller.clearTop();
            }
        }
    }
}
