/*
 * Builds MainActivity's root composition. invoke decides between TV and phone from the
 * configuration's UI mode, remembers one AppNavigator, and collects the auth state. It then starts
 * the route redirect with the current route and auth state as its keys and registers the
 * points-intent observer. Last, it draws the nav host from the chosen start route and then the
 * forced-update gate.
 */
package app.core;

import android.content.res.Configuration;

import com.jalsavik.aegissole.MainActivity;
import com.jalsavik.aegissole.ui.navigation.TvPairingRoute;
import com.jalsavik.aegissole.ui.navigation.WelcomeRoute;

import kotlin.jvm.functions.Function2;

/**
 * MainActivity's content; kind 2 is the root: the nav host (PaddedContentLambda with the route graph)
 * starting at Welcome, or TV pairing on a TV, and the redirect between the sign-in routes and the
 * dashboard that follows the sign-in state.
 */
public final class ComposeContent implements Function2 {
    public final MainActivity activity;
    public final int kind;

    public ComposeContent(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        CoroutineScope3 composer = (CoroutineScope3) p1;
        // This is the Compose skip check: when the low two bits of the changed flags equal 2 and
        // the composer allows skipping, the whole body is skipped.
        if ((((Number) p2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return UnitMarker.INSTANCE;
        }
        MainActivity activity = this.activity;
        // Masking uiMode with UI_MODE_TYPE_MASK isolates the device type, and only the television
        // type counts as TV.
        boolean isTv = (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK)
                == Configuration.UI_MODE_TYPE_TELEVISION;
        composer.startReplaceGroup(-1944472865);
        // The navigator is created on the first composition only, since EmptyMarker means nothing
        // is remembered yet. It is reused on every recomposition, so navigation state survives.
        Object navigator = composer.rememberedValue();
        if (navigator == EmptyMarker.INSTANCE) {
            navigator = new AppNavigator(activity);
            composer.updateRememberedValue(navigator);
        }
        composer.endReplaceGroup();
        AppNavigator appNavigator = (AppNavigator) navigator;
        // The auth manager is read from the activity's delegate on each composition;
        // collectAsState makes the body recompose when the auth state changes.
        AuthManager authManager = (AuthManager) ((FeatureFlags2) activity.getDelegateValue()).settings.authManager.get();
        StateHolder authState = FlowCollectKt.collectAsState(authManager.authStateView, composer);
        StateHolder routeState = appNavigator.navigator.currentEntry;
        // The effect's keys are the current route and the auth state. RouteRedirectJob gets both
        // state holders and the TV flag, so it can read their latest values.
        ContextFactory.launchedEffect2(routeState.getValue(), authState.getValue(),
                new RouteRedirectJob(appNavigator, isTv, routeState, authState, null), composer);
        // The OPEN_POINTS intent's trigger opens the points screen.
        PointsLaunchGate.observe(activity.pointsLaunchGate, appNavigator, authState, routeState, composer);
        // TV devices start on pairing, and all other devices start on Welcome.
        Object start = isTv ? TvPairingRoute.INSTANCE : WelcomeRoute.INSTANCE;
        new PaddedContentLambda(null, null, null, appNavigator, null, null, start, null, null, true, false)
                .invoke(NO_PADDING, composer, 0);
        ForcedUpdateGate.show(activity, composer); // A forced release blocks the app
        return UnitMarker.INSTANCE;
    }

    /**
     * An InnerPadding with no overrides, passed as the nav host's padding.
     */
    private static final InnerPadding NO_PADDING = new InnerPadding() {
    };
}
