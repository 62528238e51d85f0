/*
 * Walks two screens opened by route. The onboarding tour's step counter is checked on each of its
 * five steps before done returns Home. On the legal page, privacy and terms must each start a view
 * intent for their page. Started activities come from the shadow application in order, one per
 * tap.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.jalsavik.aegissole.ui.navigation.LegalRoute;
import com.jalsavik.aegissole.ui.navigation.OnboardingRoute;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The onboarding tour steps through its five steps to done (back to Home); the legal pages open privacy and terms. */
@RunWith(RobolectricTestRunner.class)
public class TourAndLegalTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void tourStepsThroughToDone() {
        app.account("t@x.test", "password1");
        app.signIn("t@x.test", "password1");
        app.seesHome();
        app.open(OnboardingRoute.INSTANCE);
        // Steps 1 to 4 each show their counter and advance. The fifth step gets no next tap but
        // must show the home switch and the done button.
        for (int step = 1; step < 5; step++) {
            app.sees(step + " of 5");
            app.tap(R.string.tour_next);
        }
        app.sees("5 of 5");
        app.sees(R.string.tour_home_switch);
        app.tap(R.string.tour_done);
        app.seesHome();
        // Done must remove the tour, not only bring Home up with the counter still present.
        assertTrue(!app.texts().contains("5 of 5"));
    }

    @Test
    public void privacyAndTermsOpen() {
        app.start();
        app.open(LegalRoute.INSTANCE);
        app.tap(R.string.legal_privacy_title);
        Intent privacy = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The privacy entry must start ACTION_VIEW with its page as data. The terms intent is read
        // fresh, since getNextStartedActivity removes each intent it returns.
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://www.app.example/privacy", privacy.getDataString());
        app.tap(R.string.legal_terms_title);
        assertEquals("https://www.app.example/terms",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
