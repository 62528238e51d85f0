/*
 * Builds PointsViewModel from the signed-in app's ServiceComponent through AppViewModelFactory,
 * the same way the screen gets it, and checks its state without rendering. The first test waits
 * until uiState is loaded and checks the zero ledger and the rule of 300 points for 30 days. It
 * then calls redeem and reads the refusal from the redeemResults replay cache. The second test
 * takes the points path down before the view model exists, so its first load meets the failure and
 * the status ends as Hidden.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.AppViewModelFactory;
import app.core.CoroutineHost;
import app.core.PointsError;
import app.core.PointsRepository;
import app.core.PointsState;
import app.core.PointsStatus;
import app.core.PointsViewModel;
import app.core.ServiceComponent;

import com.jalsavik.aegissole.core.points.ClientPoints;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Points, signed in, through the view model the points screen gets: the stand-in's ledger (balance, rules, history)
 * loads, the redeem for plan days is refused (the licence gate), and a points service that answers 503 hides the feature.
 */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private PointsViewModel openPoints() {
        app.account("p@x.test", "password1");
        app.signIn("p@x.test", "password1");
        // The smart-routing setting's text shows once the app is signed in, so it serves as the
        // wait for Home.
        app.sees(R.string.settings_routing_smart);
        ServiceComponent component = (ServiceComponent) ((CoroutineHost) RuntimeEnvironment.getApplication()).getDelegateValue();
        return new AppViewModelFactory(component).create(PointsViewModel.class);
    }

    @Test
    public void theLedgerLoadsAndTheRedeemForPlanDaysIsRefused() {
        PointsViewModel vm = openPoints();
        // Loading starts on its own after creation; this polls until loaded is set.
        app.until(() -> vm.uiState.getValue().loaded);
        PointsState state = vm.uiState.getValue();
        assertEquals(PointsStatus.Available, state.status);
        ClientPoints points = state.points;
        assertEquals(0, points.available);
        assertEquals(300, points.rules.redeemPoints);
        assertEquals(30, points.rules.redeemDays);
        assertTrue(points.history.isEmpty());
        assertEquals(0, points.unseenIncrease);

        vm.redeem();
        // Waits until a redeem result has been replayed and events reads false; the first replayed
        // result is the refusal.
        app.until(() -> !vm.redeemResults.getReplayCache().isEmpty() && !vm.events.getValue());
        PointsRepository.RedeemResult result = vm.redeemResults.getReplayCache().get(0);
        assertEquals(PointsError.InsufficientPoints, ((PointsRepository.RedeemResult.Failure) result).getError());
    }

    @Test
    public void aPointsServiceThatIsDownHidesTheFeature() {
        // Taken down before openPoints creates the view model, so even its first load fails.
        app.backend.takeDown("/points");
        PointsViewModel vm = openPoints();
        app.until(() -> vm.uiState.getValue().loaded);
        assertEquals(PointsStatus.Hidden, vm.uiState.getValue().status);
    }
}
