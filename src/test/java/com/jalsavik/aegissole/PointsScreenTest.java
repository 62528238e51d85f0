/*
 * Signs in through AppDriver and checks the points screen as it renders: a zero balance and zero
 * pending, the earning rule's text, and the refusal after tapping redeem. It also checks that an
 * OPEN_POINTS intent delivered to the running activity opens the screen.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.jalsavik.aegissole.ui.navigation.PointsRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The points screen from the start, signed in: the stand-in's ledger shows, the redeem button shows its refusal,
 * and the OPEN_POINTS intent opens the screen (the redeem-code sheet's refusals: InvitesTest).
 */
@RunWith(RobolectricTestRunner.class)
public class PointsScreenTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private void signedIn() {
        app.account("s@x.test", "password1");
        app.signIn("s@x.test", "password1");
        app.seesHome();
    }

    @Test
    public void pointsShowTheLedgerAndTheRedeemButtonShowsItsRefusal() {
        signedIn();
        app.open(PointsRoute.INSTANCE);
        app.sees("Balance: 0 points");
        app.sees("Pending: 0 points");
        // A prefix match, since the rule's text goes on after this part.
        assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("10 points per GB hosted")));
        // Taps the first clickable node with exactly this text; if there is none, nothing is
        // tapped and the sees below fails.
        for (app.core.CoroutineScope3.Node node : app.tree().all()) {
            if (node.onClick != null && "Redeem 300 points for 30 days".equals(node.text)) {
                node.onClick.invoke();
                break;
            }
        }
        app.sees(R.string.points_error_insufficient);
    }

    @Test
    public void theOpenPointsIntentOpensPoints() {
        signedIn();
        app.activity.onNewIntent(new Intent("com.jalsavik.aegissole.OPEN_POINTS"));
        // Runs posted main-thread work so the navigation happens before the check.
        ShadowLooper.idleMainLooper();
        app.sees("Balance: 0 points");
    }
}
