package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.core.AppViewModelFactory;
import app.core.AuthManager;
import app.core.ControlPlaneApi;
import app.core.CoroutineHost;
import app.core.RedeemClient;
import app.core.RedeemErrorKind;
import app.core.RedeemResult;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.ui.navigation.PointsRoute;

import kotlinx.coroutines.BuildersKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The points screen from the start, signed in: the stand-in's ledger shows, the redeem button shows its refusal,
 * a redeem code is refused (a 16-character one by the server, a 15-character one before any request), and the
 * OPEN_POINTS intent opens the screen.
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
        assertTrue(app.texts().stream().anyMatch(t -> t.startsWith("10 points per GB hosted")));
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
        ShadowLooper.idleMainLooper();
        app.sees("Balance: 0 points");
    }

    private RedeemClient client() {
        ServiceComponent component = (ServiceComponent) ((CoroutineHost) RuntimeEnvironment.getApplication()).getDelegateValue();
        return new RedeemClient((ControlPlaneApi) component.controlPlaneApi.get(), (AuthManager) component.authManager.get());
    }

    private RedeemResult redeem(String code) throws InterruptedException {
        return (RedeemResult) BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> client().redeem(code, (kotlin.coroutines.Continuation) continuation));
    }

    @Test
    public void aTypedCodeIsRefusedAndAShortOneBeforeAnyRequest() throws InterruptedException {
        signedIn();
        int before = app.backend.redeemRequests();
        RedeemResult shortCode = redeem("ABCD-EFGH-IJKL-MNO");
        assertEquals(RedeemErrorKind.CodeInvalid, ((RedeemResult.Failure) shortCode).error);
        assertEquals(before, app.backend.redeemRequests());
        RedeemResult full = redeem("abcd-efgh-ijkl-mnop");
        assertEquals(RedeemErrorKind.CodeInvalid, ((RedeemResult.Failure) full).error);
        assertEquals(before + 1, app.backend.redeemRequests());
    }
}
