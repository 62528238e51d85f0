/*
 * Sets a device maker through ShadowBuild and registers that maker's auto-start activity with the
 * package manager. It then walks the guide on screen: it opens the first step's settings, marks
 * all three steps done and finishes back to Home. Robolectric records the activities the app
 * starts instead of launching them, so the test reads the started intent to check its target.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.jalsavik.aegissole.ui.navigation.OemGuideRoute;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The OEM battery guide shows the device maker's steps, opens each step's settings, marks them done and finishes. */
@RunWith(RobolectricTestRunner.class)
public class OemGuideTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    @Test
    public void guideStepsThroughTheMakersStepsToItsFinish() {
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        // Makes the component resolvable, so the step's intent can name it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(autoStart);
        app.account("g@x.test", "password1");
        app.signIn("g@x.test", "password1");
        app.seesHome();
        app.open(OemGuideRoute.INSTANCE);
        app.sees("Setup for Xiaomi devices");
        app.sees(R.string.oem_step_autostart_title);
        app.sees("3 of 3");

        // The first step (auto-start) opens the maker's own screen.
        app.tap(R.string.oem_step_open);
        // Reads the intent Robolectric recorded when the step's open button was tapped.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(autoStart, opened.getComponent());

        String completed = app.activity.getString(R.string.oem_step_completed);
        // Each tap marks one more step, so the count of completed labels goes 1, 2, 3, and
        // afterwards no mark-done button is left.
        for (int done = 1; done <= 3; done++) {
            app.tap(R.string.oem_step_mark_done);
            assertEquals(done, Collections.frequency(app.texts(), completed));
        }
        assertTrue(!app.texts().contains(app.activity.getString(R.string.oem_step_mark_done)));

        app.tap(R.string.oem_guide_done);
        app.seesHome();
        assertTrue(!app.texts().contains("Setup for Xiaomi devices"));
    }
}
