/*
 * Composes the app's navigation graph in a Canvas2 activity, with AppNavigator kept in the
 * composer's remembered slot, and drives it through clicks, back presses and RouteRedirectJob.
 * hostNavGraph must run first: it sets the activity, navigator and host fields that every
 * assertion and helper reads. Screens are recognised by the texts in the host's node tree, and
 * routes by the navigator's current entry and back stack. The redirect checks call
 * RouteRedirectJob directly with hand-made auth states instead of waiting for an auth flow.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;

import com.jalsavik.aegissole.ui.navigation.OemGuideRoute;
import com.jalsavik.aegissole.ui.navigation.TvPairingRoute;
import com.jalsavik.aegissole.ui.navigation.WelcomeRoute;

import kotlin.jvm.functions.Function2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The nav host, hosted as the root composable hosts it (PaddedContentLambda with the
 * PaddedContentCallback graph, starting at Welcome): a signed-out user sees Welcome, "Sign in"
 * opens the Login route, back returns; and the sign-in redirect sends a signed-out user to the
 * start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavHostTest {
    /**
     * Set by hostNavGraph and used for resource strings.
     */
    private Activity activity;
    /**
     * Captured from inside the composition so the tests can navigate and read the back stack
     * directly.
     */
    private AppNavigator navigator;
    private ComposeViewBase host;

    /**
     * Composes the graph once and runs the main looper so the start screen is in the tree before
     * any test inspects it.
     */
    private void hostNavGraph() {
        activity = Robolectric.buildActivity(Canvas2.class).setup().get();
        // Nothing in this padding is overridden.
        InnerPadding padding = new InnerPadding() {
        };
        Function2 content = (composer, changed) -> {
            CoroutineScope3 c = (CoroutineScope3) composer;
            // Follows the composer's remember pattern: the navigator is created only when the slot
            // is still EMPTY, so recompositions reuse the same AppNavigator and its back stack.
            c.startReplaceGroup(1);
            Object remembered = c.rememberedValue();
            if (remembered == CoroutineScope3.EMPTY) {
                remembered = new AppNavigator(activity);
                c.updateRememberedValue(remembered);
            }
            c.endReplaceGroup();
            navigator = (AppNavigator) remembered;
            // The graph starts at WelcomeRoute; the other arguments are passed through as they
            // are.
            new PaddedContentLambda(null, null, null, navigator, null, null, WelcomeRoute.INSTANCE, null, null, true, false)
                    .invoke(padding, composer, 0);
            return null;
        };
        ContentSetter.setContent(activity, content);
        ShadowLooper.idleMainLooper();
        host = (ComposeViewBase) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void welcomeSignInOpensLoginAndBackReturns() {
        hostNavGraph();
        assertTrue(texts().contains(activity.getString(com.jalsavik.aegissole.R.string.welcome_title)));
        assertTrue(texts().contains(activity.getString(com.jalsavik.aegissole.R.string.welcome_subtitle)));
        assertTrue(texts().contains("Create account"));

        // Found by both its text and a click handler, so a non-clickable "Sign in" text elsewhere
        // cannot be picked.
        node("Sign in").onClick.invoke();
        ShadowLooper.idleMainLooper();
        assertTrue(texts().contains("Forgot password?"));
        assertTrue(!texts().contains("Create account"));

        // dispatchBack returns true while a back handler is enabled to take the press, here the
        // one that pops Login.
        assertTrue(ContextFactory.dispatchBack());
        ShadowLooper.idleMainLooper();
        assertTrue(texts().contains("Create account"));
        assertTrue(!texts().contains("Forgot password?"));
        // At the start screen back is the activity's again.
        assertTrue(!ContextFactory.dispatchBack());
    }

    @Test
    public void signedOutOffTheAuthRoutesIsSentToTheStartScreen() throws Exception {
        hostNavGraph();
        // Moves off the auth routes first, so the redirect has something to redirect.
        AppNavigator.navigateTo(navigator, OemGuideRoute.INSTANCE);
        ShadowLooper.idleMainLooper();
        assertTrue(texts().contains("Background running guide"));

        StateHolder authState = new StateHolder(Unauthenticated.INSTANCE);
        // The job is invoked directly with null arguments, and its effect on the route is checked
        // right afterwards.
        new RouteRedirectJob(navigator, false, navigator.navigator.currentEntry, authState, null).invoke(null, null);
        ShadowLooper.idleMainLooper();
        assertSame(WelcomeRoute.INSTANCE, navigator.navigator.current().route);
        // A stack size of 1 shows the redirect replaced the whole stack rather than pushing
        // Welcome on top.
        assertEquals(1, navigator.navigator.backStack.size());
        assertTrue(texts().contains("Sign in"));

        // On Welcome (an auth route) nothing moves; off it on a TV the start is TV pairing.
        new RouteRedirectJob(navigator, true, navigator.navigator.currentEntry, authState, null).invoke(null, null);
        assertSame(WelcomeRoute.INSTANCE, navigator.navigator.current().route);
        AppNavigator.navigateTo(navigator, OemGuideRoute.INSTANCE);
        new RouteRedirectJob(navigator, true, navigator.navigator.currentEntry, authState, null).invoke(null, null);
        ShadowLooper.idleMainLooper();
        // With the second argument true, a signed-out user off the auth routes goes to
        // TvPairingRoute instead of WelcomeRoute, again as the only stack entry.
        assertSame(TvPairingRoute.INSTANCE, navigator.navigator.current().route);
        assertEquals(1, navigator.navigator.backStack.size());
        assertTrue(texts().contains("Pair a TV"));

        // While the status is unknown the route stays.
        AppNavigator.navigateTo(navigator, OemGuideRoute.INSTANCE);
        // A Loading status is neither signed in nor signed out, so the route is left unchanged.
        new RouteRedirectJob(navigator, true, navigator.navigator.currentEntry, new StateHolder(AuthStatus.Loading.INSTANCE), null)
                .invoke(null, null);
        assertSame(OemGuideRoute.INSTANCE, navigator.navigator.current().route);
    }

    /**
     * Collects every text in the current node tree in tree order; it is rebuilt on each call, so
     * it reflects the latest composition.
     */
    private java.util.List<String> texts() {
        java.util.List<String> result = new java.util.ArrayList<>();
        for (CoroutineScope3.Node node : host.nodeTree().all()) {
            if (node.text != null) {
                result.add(node.text);
            }
        }
        return result;
    }

    /**
     * Returns the first node whose text matches exactly and that has a click handler, or fails
     * with a dump of the tree.
     */
    private CoroutineScope3.Node node(String text) {
        for (CoroutineScope3.Node node : host.nodeTree().all()) {
            if (text.equals(node.text) && node.onClick != null) {
                return node;
            }
        }
        throw new AssertionError("no clickable " + text + " in\n" + host.nodeTree().dump());
    }
}
